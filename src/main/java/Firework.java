/*
 * Runs a full-screen fireworks animation as a Processing sketch. Each frame, draw dims the screen,
 * advances and paints every rocket and sparkle, and removes the ones that have finished. It then
 * launches new rockets. A rocket that ends is replaced by a burst of sparkles from makeSparkles at
 * its last position, which feeds the shared sparkles list.
 */
import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PVector;

public class Firework extends PApplet {
    ArrayList<Sparkle> sparkles;
    ArrayList<Rocket> rockets;

    boolean randomRockets = false;

    int frameCnt = 0;
    public void settings() {
        fullScreen();
    }

    public void setup() {
        randomSeed(System.nanoTime());
        background(50);
        sparkles = new ArrayList<>();
        rockets = new ArrayList<>();
    }

    public void draw() {
        frameCnt++;
        stroke(0);
        // Covering the whole screen with black at alpha 8 each frame, rather than clearing it,
        // leaves fading trails behind moving shapes.
        fill(0, 8);
        rect(0,0, width, height);
        ArrayList<Sparkle> sparklesToRemove = new ArrayList<>();
        /* update sparkles */
        for (Sparkle curSparkle : sparkles) {
            // A sparkle flagged here is still updated and drawn once more this frame before the
            // removeAll below takes it out.
            if (curSparkle.lifeTime < 1f)
                sparklesToRemove.add(curSparkle);
            curSparkle.update();
        }
        sparkles.removeAll(sparklesToRemove);
        ArrayList<Rocket> rocketsToRemove = new ArrayList<>();
        /* update rockets */
        for (Rocket curRocket : rockets) {
            // Screen y grows downward, so positive vel.y means the rocket has passed its apex.
            // With a start vel.y of -5 to -2 and gravity of 0.01 per frame, the apex comes after
            // 200 to 500 frames. lifeTime can end the rocket sooner.
            if (curRocket.lifeTime < 1f || curRocket.vel.y > 0) {
                makeSparkles(curRocket.pos.x, curRocket.pos.y);
                rocketsToRemove.add(curRocket);
            }
            curRocket.update();
        }
        rockets.removeAll(rocketsToRemove);

        // While the mouse is held and randomRockets is false, one rocket is added at mouseX on
        // every frame. Otherwise one is added at a random x on every 20th frame.
        if (!randomRockets && mousePressed) {
            rockets.add(new Rocket(mouseX));
        }
        else if (frameCnt % 20 == 0){
            rockets.add(new Rocket(random(0, width)));
        }
    }

    private void makeSparkles(float newX, float newY) {
        int explosionForce = 5;
        // The count is a float, so the loop runs ceil(count) times. For example, 7.3 gives i = 0
        // to 7, which makes 8 sparkles, all sharing one random colour.
        float nbrOfSparkles = random(5, 20);
        float r = random(255);
        float g = random(255);
        float b = random(255);


        for (float i = 0; i < nbrOfSparkles; i++) {
            // Each velocity component is 5 * (random(1) - 0.5), so it lies in [-2.5, 2.5).
            sparkles.add(new Sparkle(new PVector(newX, newY), new PVector(explosionForce * (random(1) - 0.5f), explosionForce * (random(1) - 0.5f)), r, g, b));
        }
    }


    class Rocket {
        PVector pos;
        PVector vel;
        PVector force;
        int h = 5;
        int w = 5;
        float r;
        float g;
        float b;
        float lifeTime;

        Rocket(float newX) {
            pos = new PVector(newX, height-h);
            vel = myRandom2D();
            force = new PVector(0, 0.01f);
            r = 255;
            g = 255;
            b = 255;
            // lifeTime also serves as the alpha in show, so the rocket fades as it counts down.
            lifeTime = random(100, height - 50);
        }

        void move() {
            vel.add(force);
            pos.add(vel);
        }

        void show() {
            fill(r, g, b, lifeTime);
            stroke(r, g, b, lifeTime);
            rect(pos.x, pos.y, w, h);
        }

        void update() {
            move();
            show();
            if (lifeTime > 0) lifeTime--;
        }

        PVector myRandom2D() {
            // Reseeding from the clock here changes the sequence for every later random call in
            // the sketch. The result gives x drift in [-0.5, 0.5) and an upward y speed between 2
            // and 5.
            randomSeed(System.nanoTime());
            return new PVector(random(1) - 0.5f, -random(2, 5));
        }
    }

        class Sparkle {
            PVector pos;
            PVector vel;
            PVector force;
            int h = 3;
            int w = 3;
            float r;
            float g;
            float b;
            float lifeTime;

            Sparkle(PVector newPos) {
                pos = newPos;
                vel = myRandom2D();
                force = new PVector(0, 0.01f);
                r = random(255);
                g = random(255);
                b = random(255);
                // This constructor gets a short 10-frame life and a small random velocity from
                // myRandom2D.
                lifeTime = 10;
            }

            Sparkle(PVector newPos, PVector newVel) {
                pos = newPos;
                vel = newVel;
                force = new PVector(0, 0.01f);
                r = random(255);
                g = random(255);
                b = random(255);
                lifeTime = random(100, 200);
            }

            /**
             * makeSparkles uses this constructor so all sparkles in one burst share one colour.
             */
            Sparkle(PVector newPos, PVector newVel, float newR, float newG, float newB) {
                pos = newPos;
                vel = newVel;
                force = new PVector(0, 0.01f);
                r = newR;
                g = newG;
                b = newB;
                lifeTime = random(100, 200);
            }

            void move() {
                vel.add(force);
                pos.add(vel);
            }

            void show() {
                fill(r, g, b, lifeTime);
                stroke(r, g, b, lifeTime);
                rect(pos.x, pos.y, w, h);
            }

            void update() {
                move();
                show();
                if (lifeTime > 0) lifeTime--;
            }

            PVector myRandom2D() {
                randomSeed(System.nanoTime());
                // random(10)/10 lies in [0, 1), so each component lies in [-0.5, 0.5).
                return new PVector(random(10) / 10 - 0.5f, random(10) / 10 - 0.5f);
            }
        }
}
