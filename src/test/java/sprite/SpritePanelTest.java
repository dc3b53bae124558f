/*
 * Tests SpritePanel by running real frames on a TestPanel and logging each prepareForNextFrame
 * call. From the log it checks the order of work within each frame cycle. It also checks how
 * addSprite routes sprites and bullets into their own lists and sets their home, and how
 * installKeyPress wires a key to doKeyPress. Finally it checks that paintComponent draws bullets
 * above sprites.
 */
package sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.junit.Test;

/**
 * Tests of SpritePanel: the frame cycle, the sprite and bullet lists, keys and painting.
 */
public class SpritePanelTest {

    @Test
    public void framesMoveThenRemoveDeadThenPrepareSpritesBulletsAndPanel() throws Exception {
        final TestPanel panel = new TestPanel();
        assertTrue(panel.isPaused());
        // A delay below 5 is raised to 5, while 20 is kept as given.
        panel.setFrameDelay(1);
        assertEquals(5, panel.getFrameDelay());
        panel.setFrameDelay(20);
        assertEquals(20, panel.getFrameDelay());

        // Dies during its first prepare and is never logged again, so dead sprites are removed
        // before the next frame.
        Sprite doomed = new Sprite() {
            public void prepareForNextFrame(int frameNumber) {
                panel.log.add("doomed " + frameNumber);
                die();
            }
        };
        Sprite mover = new Sprite() {
            public void prepareForNextFrame(int frameNumber) {
                panel.log.add("sprite " + frameNumber + " at " + (int)getX());
            }
        };
        mover.setLocation(100, 100);
        mover.setDx(1);
        Bullet bullet = new Bullet(50, 50, 0, 0) {
            public void prepareForNextFrame(int frameNumber) {
                panel.log.add("bullet " + frameNumber);
            }
        };
        panel.addSprite(doomed);
        panel.addSprite(mover);
        panel.addSprite(bullet);
        panel.setFrameDelay(5);
        // The expected log shows the order in each frame. Sprites move first (the mover is already
        // at 101 in frame 1), then sprites are prepared in the order added, then bullets, then the
        // panel.
        panel.runFrames(3);

        assertTrue(panel.isPaused());
        assertEquals(Arrays.asList(
                "sprite 1 at 101", "doomed 1", "bullet 1", "panel 1",
                "sprite 2 at 102", "bullet 2", "panel 2",
                "sprite 3 at 103", "bullet 3", "panel 3"), panel.log);
        // Only the mover is left: doomed was removed, and the bullet is in the bullet list.
        assertEquals(1, panel.getSpriteCount());
    }

    @Test
    public void holdsSpritesAndBulletsInTheirOwnLists() {
        SpritePanel panel = new SpritePanel();
        // null is refused.
        assertThrows(IllegalArgumentException.class, () -> panel.addSprite(null));
        Sprite sprite = new Sprite();
        Bullet bullet = new Bullet(0, 0, 1, 1);
        panel.addSprite(sprite);
        panel.addSprite(bullet);
        // The Bullet goes to the bullet list, not the sprite list. Both get the panel as their
        // home, and clear empties both lists.
        assertEquals(1, panel.getSpriteCount());
        assertSame(sprite, panel.getSprite(0));
        assertEquals(1, panel.getBulletCount());
        assertSame(bullet, panel.getBullet(0));
        assertSame(panel, sprite.getHome());
        assertSame(panel, bullet.getHome());
        panel.clear();
        assertEquals(0, panel.getSpriteCount());
        assertEquals(0, panel.getBulletCount());
    }

    @Test
    public void installedKeyCallsDoKeyPressWithItsString() {
        final StringBuilder pressed = new StringBuilder();
        SpritePanel panel = new SpritePanel() {
            protected void doKeyPress(String keyStrokeString) {
                pressed.append(keyStrokeString);
            }
        };
        // Binds the keystroke so that its action calls doKeyPress with the same string.
        panel.installKeyPress("SPACE");
        Object command = panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .get(KeyStroke.getKeyStroke("SPACE"));
        panel.getActionMap().get(command).actionPerformed(null);
        assertEquals("SPACE", pressed.toString());
    }

    @Test
    public void paintsSpritesInBlackThenBulletsOnTop() {
        TestPanel panel = new TestPanel();
        Bullet bullet = new Bullet(50, 50, 0, 0);
        bullet.setColor(Color.GREEN);
        panel.addSprite(bullet);
        OvalSprite oval = new OvalSprite(30, 30, Color.RED);
        oval.setLocation(50, 50);
        panel.addSprite(oval);
        Sprite plain = new Sprite();
        plain.setLocation(10, 10);
        panel.addSprite(plain);

        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // Painting directly into an image needs no visible window.
        panel.paintComponent(image.createGraphics());
        // Expected: the plain sprite's spot is black, (50, 40) is on the red oval 10 above its
        // centre, and (50, 50) shows the green bullet over the oval even though the bullet was
        // added first.
        assertEquals(0x000000, TestPanel.rgb(image, 10, 10));
        assertEquals(0xFF0000, TestPanel.rgb(image, 50, 40));
        assertEquals(0x00FF00, TestPanel.rgb(image, 50, 50));
    }

}
