/*
 * Defines a rocket that moves under a constant downward force and is drawn as a small rectangle
 * rotated to face its direction of travel.
 */
import processing.core.PApplet;
import processing.core.PVector;

class GenAlg extends PApplet {
    class Rocket {
        PVector pos;
        PVector vel;
        PVector force;
        int h = 5;
        int w = 5;
        float r;
        float g;
        float b;

        Rocket() {
            // The rocket starts centred horizontally, 100 pixels plus its height above the bottom
            // edge.
            pos = new PVector(width / 2, height - h - 100);
            vel = PVector.random2D();
            force = new PVector(0, 0.01f);
            r = random(255);
            g = random(255);
            b = random(255);
        }

        Rocket(int newX, int newY) {
            pos = new PVector(newX, newY);
            vel = PVector.random2D();
            force = new PVector(0, 0.01f);
            r = random(255);
            g = random(255);
            b = random(255);
        }

        void move() {
            vel.add(force);
            pos.add(vel);
        }

        /**
         * Rotating by heading plus PI/2 aligns the rectangle's vertical axis with the velocity.
         * popMatrix restores only the transform, so rectMode stays CENTER afterwards.
         */
        void show() {
            pushMatrix();
            fill(r, g, b);
            translate(pos.x, pos.y);
            rotate(vel.heading() + PI/2);
            rectMode(CENTER);
            rect(0, 0, w, h);
            popMatrix();
        }

        void update() {
            move();
            show();
        }

        PVector myRandom2D() {
            randomSeed(System.nanoTime());
            // The result gives x in [0, 1) and y in [-1, 0).
            return new PVector(random(1), random(1) - 1);
        }
    }

}
