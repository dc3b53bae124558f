/*
 * Tests the demo panel as a subclass whose frame hook records whether any Explosion has appeared
 * and pauses at frame stopAt. It then counts down a latch that the test thread waits on. Keys are
 * "pressed" by finding the command bound to a keystroke in the panel's input map and calling that
 * action directly, so no window or focus is needed. Only the firing test starts the animation, and
 * it must set stopAt before calling go().
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.junit.Test;

import sprite.Explosion;
import sprite.OvalSprite;
import sprite.SimpleGun;
import sprite.Sprite;

/**
 * Tests of the demo program, with its keys pressed through the panel's own input and action maps.
 */
public class SpriteDemo3Test {

    /**
     * Counted down once, when frame stopAt is prepared. Because countDown happens-before the
     * return of await, the test thread then sees the fields written during the frames.
     */
    private final CountDownLatch paused = new CountDownLatch(1);
    /**
     * Frames are numbered from 1, so the default of 0 never pauses the demo.
     */
    private int stopAt;
    /**
     * Kept by OR across frames, so an explosion that appears and ends before the pause still
     * counts.
     */
    private boolean explosionSeen;

    private final SpriteDemo3 demo = new SpriteDemo3() {
        protected void prepareForNextFrame(int frameNumber) {
            for (int i = 0; i < getSpriteCount(); i++)
                explosionSeen |= getSprite(i) instanceof Explosion;
            if (frameNumber == stopAt) {
                pause();
                paused.countDown();
            }
        }
    };

    /**
     * The first test confirms the layout: ovals at indexes 0 to 19 and the gun at 20.
     */
    private SimpleGun gun() {
        return (SimpleGun)demo.getSprite(20);
    }

    private Object command(String key) {
        // Returns null for a key with no binding, and press would then throw a
        // NullPointerException.
        return demo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(key));
    }

    private void press(String key) {
        // A null event is enough for these actions, as the tests show.
        demo.getActionMap().get(command(key)).actionPerformed(null);
    }

    private int ovalCount() {
        int count = 0;
        for (int i = 0; i < demo.getSpriteCount(); i++)
            if (demo.getSprite(i) instanceof OvalSprite)
                count++;
        return count;
    }

    @Test
    public void twentyOvalsDriftSidewaysAndWrap() {
        // 21 sprites are the 20 ovals plus the gun.
        assertEquals(21, demo.getSpriteCount());
        assertEquals(20, ovalCount());
        for (int i = 0; i < 20; i++) {
            OvalSprite oval = (OvalSprite)demo.getSprite(i);
            assertEquals(30, oval.getSpriteWidth());
            assertEquals(30, oval.getSpriteHeight());
            assertEquals(Sprite.EXIT_POLICY_WRAP, oval.getExitPolicy());
            // Each oval gets a horizontal speed in [-6, 6) and no vertical speed.
            assertTrue(oval.getDx() >= -6 && oval.getDx() < 6);
            assertEquals(0, oval.getDy(), 0);
        }
        assertEquals(300, gun().getX(), 0);
        assertEquals(580, gun().getY(), 0);
    }

    @Test
    public void leftAndRightAimGunWithinNinetyDegrees() {
        // Each press turns the gun 3 degrees. Another 40 LEFT presses would reach -123, and 70
        // RIGHT presses from -90 would reach 120, so both ends are clamped at 90 degrees.
        press("LEFT");
        assertEquals(-3, gun().getAngle(), 0);
        for (int i = 0; i < 40; i++)
            press("LEFT");
        assertEquals(-90, gun().getAngle(), 0);
        for (int i = 0; i < 70; i++)
            press("RIGHT");
        assertEquals(90, gun().getAngle(), 0);
    }

    @Test
    public void upShootsAnOvalThatExplodesAndBulletsLeavingThePanelDie() throws Exception {
        // The target sits still at x = 300, directly above the gun at (300, 580). At angle 0 the
        // first bullet goes up into it. After 30 RIGHT presses (90 degrees) the second bullet
        // flies right and leaves the panel.
        Sprite target = demo.getSprite(0);
        target.setLocation(300, 300);
        target.setDx(0);
        press("UP");
        for (int i = 0; i < 30; i++)
            press("RIGHT");
        press("UP");
        assertEquals(2, demo.getBulletCount());

        // The panel is never shown, so setSize gives it the bounds that exits are tested against.
        demo.setSize(600, 600);
        demo.setFrameDelay(5);
        stopAt = 60;
        demo.go();
        assertTrue("animation timed out", paused.await(10, TimeUnit.SECONDS));

        assertTrue(explosionSeen);
        // 20 sprites are 19 ovals plus the gun, so by frame 60 the explosion has ended and been
        // removed, and both bullets are gone.
        assertEquals(19, ovalCount());
        assertEquals(20, demo.getSpriteCount());
        assertEquals(0, demo.getBulletCount());
    }

    @Test
    public void qIsBound() {
        // The command bound to Q is the string "Q" itself, and an action is registered under that
        // string.
        assertEquals("Q", command("Q"));
        assertNotNull(demo.getActionMap().get("Q"));
    }

}
