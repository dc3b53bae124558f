package sprite;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A 200x200 SpritePanel for tests.  runFrames() lets its Timer run for a number of
 * frames and waits until the panel has paused itself.
 */
public class TestPanel extends SpritePanel {

    /**
     * What happened during the frames, in order; the panel adds "panel N" for frame N.
     */
    final List<String> log = new ArrayList<String>();

    private int framesRun;
    private int stopAt;
    private CountDownLatch paused;

    TestPanel() {
        setSize(200, 200);
        setFrameDelay(5);
    }

    /**
     * Runs the animation for the given number of frames, then returns with the panel paused.
     */
    void runFrames(int count) throws InterruptedException {
        stopAt = framesRun + count;
        paused = new CountDownLatch(1);
        go();
        assertTrue("animation timed out", paused.await(10, TimeUnit.SECONDS));
    }

    /**
     * Draws a sprite onto a new white 100x100 image, with black as the starting color.
     */
    static BufferedImage drawn(Sprite sprite) {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 100);
        g.setColor(Color.BLACK);
        sprite.draw(g);
        g.dispose();
        return image;
    }

    /**
     * The color of one pixel of an image, without its alpha.
     */
    static int rgb(BufferedImage image, int x, int y) {
        return image.getRGB(x, y) & 0xFFFFFF;
    }

    protected void prepareForNextFrame(int frameNumber) {
        log.add("panel " + frameNumber);
        if (++framesRun == stopAt) {
            pause();
            paused.countDown();
        }
    }

}
