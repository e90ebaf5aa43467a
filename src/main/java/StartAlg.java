import processing.core.PApplet;

/**
 * This class starts and runs the whole project
 *
 */
public class StartAlg {

    public static void main(String[] args) {
        // The string must match the sketch class name exactly.
        PApplet.main(new String[] {"Firework"});
    }

}
