/*
 * Tests that drive the firework sketch frame by frame off screen and check when rockets launch,
 * when they burst into sparkles, and when sparkles die. The sketch helper builds a Firework with a
 * non-primary Java2D renderer, opens drawing and runs setup. Each test then calls draw directly
 * and inspects the public rockets and sparkles lists.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import processing.awt.PGraphicsJava2D;

class FireworkTest {

    /** A sketch as StartAlg runs it, drawing off screen. Height 160 keeps a rocket's lifetime
     *  in [100, 110), so the first rocket always bursts before the second one can. */
    private static Firework sketch() {
        Firework f = new Firework();
        f.width = 400;
        f.height = 160;
        PGraphicsJava2D g = new PGraphicsJava2D();
        g.setParent(f);
        // A non-primary renderer draws to an off-screen image, so no window opens.
        g.setPrimary(false);
        g.setSize(f.width, f.height);
        f.g = g;
        // The canvas is opened before setup so that drawing calls in setup and draw have a surface
        // to paint on.
        g.beginDraw();
        f.setup();
        return f;
    }

    private static void draw(Firework f, int frames) {
        for (int i = 0; i < frames; i++) f.draw();
    }

    @Test
    void rocketRisesBurstsIntoOneColourAndSparklesDie() {
        Firework f = sketch();
        // A launch is expected on the twentieth frame: nineteen draws leave the list empty and one
        // more adds a rocket.
        draw(f, 19);
        assertTrue(f.rockets.isEmpty());
        draw(f, 1);
        assertEquals(1, f.rockets.size());
        Firework.Rocket rocket = f.rockets.get(0);
        assertEquals(f.height - rocket.h, rocket.pos.y);

        List<Firework.Sparkle> before = new ArrayList<>(f.sparkles);
        float x = 0, y = 0;
        // The snapshot and position are taken before each draw, so after the loop they describe
        // the frame in which the rocket burst.
        while (f.rockets.contains(rocket)) {
            x = rocket.pos.x;
            y = rocket.pos.y;
            before = new ArrayList<>(f.sparkles);
            f.draw();
        }
        List<Firework.Sparkle> burst = new ArrayList<>(f.sparkles);
        burst.removeAll(before);
        assertTrue(burst.size() >= 5 && burst.size() <= 20, "sparkles: " + burst.size());
        Firework.Sparkle first = burst.get(0);
        for (Firework.Sparkle s : burst) {
            assertEquals(x, s.pos.x);
            assertEquals(y, s.pos.y);
            assertArrayEquals(new float[] {first.r, first.g, first.b}, new float[] {s.r, s.g, s.b});
        }

        // The 200-frame cap stops the loop if a sparkle is never removed.
        for (int frame = 0; f.sparkles.contains(first); frame++) {
            assertTrue(frame <= 200, "sparkle outlives its lifetime");
            float lifeTime = first.lifeTime;
            f.draw();
            // A sparkle must vanish in exactly the draw that starts with its lifetime below 1.
            assertEquals(lifeTime < 1f, !f.sparkles.contains(first), "lifetime " + lifeTime);
        }
    }

    @Test
    void heldMouseLaunchesAtCursorUnlessRandomRockets() {
        Firework f = sketch();
        f.mousePressed = true;
        f.mouseX = 123;
        // With the mouse held, every frame adds one rocket at mouseX.
        for (int frame = 1; frame <= 20; frame++) {
            f.draw();
            assertEquals(frame, f.rockets.size());
            assertEquals(123f, f.rockets.get(frame - 1).pos.x);
        }

        Firework random = sketch();
        // With randomRockets set, the held mouse is ignored and launches fall back to the
        // twenty-frame cadence.
        random.randomRockets = true;
        random.mousePressed = true;
        draw(random, 19);
        assertTrue(random.rockets.isEmpty());
        draw(random, 1);
        assertEquals(1, random.rockets.size());
    }

    @Test
    void rocketBurstsWhenTurningDownOrOutOfLifetime() {
        Firework f = sketch();
        // A positive y velocity means the rocket is moving down the screen. A lifetime below 1
        // marks a rocket as spent. Sparkles are matched to rockets by their starting x.
        Firework.Rocket falling = f.new Rocket(100);
        falling.vel.y = 0.5f;
        Firework.Rocket spent = f.new Rocket(200);
        spent.lifeTime = 0.5f;
        Firework.Rocket climbing = f.new Rocket(300);
        f.rockets.addAll(List.of(falling, spent, climbing));

        f.draw();

        assertEquals(List.of(climbing), f.rockets);
        assertTrue(f.sparkles.stream().anyMatch(s -> s.pos.x == 100f));
        assertTrue(f.sparkles.stream().anyMatch(s -> s.pos.x == 200f));
        assertTrue(f.sparkles.stream().noneMatch(s -> s.pos.x == 300f));
    }
}
