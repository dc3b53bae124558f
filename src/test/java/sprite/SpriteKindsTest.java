/*
 * Tests each kind of sprite by drawing it with TestPanel.drawn onto a white 100x100 image, then
 * sampling single pixels or the box around all non-white pixels. Alongside drawing, it checks
 * contains for rectangles and inscribed ovals, argument checks, and how the gun places and aims a
 * new bullet. A TextSprite's size is only known after it has been drawn, so those tests draw first
 * and measure after.
 */
package sprite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Tests of the kinds of sprites: ovals, text, images and the gun.
 */
public class SpriteKindsTest {

    @Test
    public void ovalSpriteIsFilledOvalInItsColor() {
        OvalSprite oval = new OvalSprite(20, 20, Color.RED);
        oval.setLocation(50, 50);
        BufferedImage image = TestPanel.drawn(oval);
        // A 20x20 oval centred at (50, 50) spans 40 to 60. (50, 42) lies inside near its top,
        // while (41, 41) is in the corner of the bounding box but outside the oval.
        assertEquals(0xFF0000, TestPanel.rgb(image, 50, 50));
        assertEquals(0xFF0000, TestPanel.rgb(image, 50, 42));
        assertEquals(0xFFFFFF, TestPanel.rgb(image, 41, 41));
        // (50, 58) is 8 from the centre, within the radius of 10. (58, 58) is about 11.3 away, so
        // an OvalSprite tests against the oval, not its rectangle.
        assertTrue(oval.contains(50, 58));
        assertFalse(oval.contains(58, 58));
    }

    @Test
    public void nullColorsDrawBlack() {
        OvalSprite oval = new OvalSprite(20, 20, null);
        oval.setLocation(50, 50);
        // drawn sets black as the starting color, so a black pixel shows that a null color paints
        // no other color.
        assertEquals(0x000000, TestPanel.rgb(TestPanel.drawn(oval), 50, 50));
        Bullet bullet = new Bullet(50, 50, 0, 0);
        bullet.setColor(Color.RED);
        // Setting red first checks that null also clears a color that was set earlier.
        bullet.setColor(null);
        assertEquals(0x000000, TestPanel.rgb(TestPanel.drawn(bullet), 50, 50));
    }

    /**
     * Returns {left, top, right, bottom} of the pixels that are not white.
     */
    private static int[] inkBounds(BufferedImage image) {
        // The starting values are replaced by the first non-white pixel. An all-white image
        // returns {100, 100, -1, -1}.
        int[] bounds = {100, 100, -1, -1};
        for (int x = 0; x < 100; x++)
            for (int y = 0; y < 100; y++)
                if (TestPanel.rgb(image, x, y) != 0xFFFFFF) {
                    bounds[0] = Math.min(bounds[0], x);
                    bounds[1] = Math.min(bounds[1], y);
                    bounds[2] = Math.max(bounds[2], x);
                    bounds[3] = Math.max(bounds[3], y);
                }
        return bounds;
    }

    @Test
    public void textSpriteIsCenteredAndMeasuredAtDrawAfterEachChange() {
        TextSprite text = new TextSprite("Hi");
        text.setLocation(50, 50);
        // Width stays 0 until a draw measures the text with that Graphics' font.
        assertEquals(0, text.getSpriteWidth());
        int[] ink = inkBounds(TestPanel.drawn(text));
        int width = text.getSpriteWidth();
        int height = text.getSpriteHeight();
        assertTrue(width > 0 && height > 0);
        // The ink must fit in the measured box centred on (50, 50), with 1 pixel of slack for
        // rounding width / 2.
        assertTrue(ink[0] >= 50 - width / 2 - 1 && ink[2] <= 50 + width / 2 + 1);
        assertTrue(ink[1] >= 50 - height / 2 - 1 && ink[3] <= 50 + height / 2 + 1);

        text.setText("Hi there");
        // Changing the text resets the size to 0 until the next draw.
        assertEquals(0, text.getSpriteWidth());
        TestPanel.drawn(text);
        assertTrue(text.getSpriteWidth() > width);

        width = text.getSpriteWidth();
        // Doubling the font size must enlarge both measures once the text is redrawn.
        text.setFont(text.getFont().deriveFont(Font.PLAIN, 2 * text.getFont().getSize()));
        TestPanel.drawn(text);
        assertTrue(text.getSpriteWidth() > width && text.getSpriteHeight() > height);
    }

    @Test
    public void textSpriteRefusesEmptyText() {
        assertThrows(IllegalArgumentException.class, () -> new TextSprite(null));
        assertThrows(IllegalArgumentException.class, () -> new TextSprite(""));
        TextSprite text = new TextSprite("Hi");
        // A refused setText leaves the old text in place.
        assertThrows(IllegalArgumentException.class, () -> text.setText(""));
        assertEquals("Hi", text.getText());
    }

    @Test
    public void imageSpriteDrawsResourceAtItsSize() {
        ImageSprite image = new ImageSprite("red.png");
        image.setLocation(50, 50);
        // red.png is 6x4. Centred at (50, 50), it covers x from 50 - 3 = 47 to 52 and y from 50 -
        // 2 = 48 to 51.
        assertEquals(6, image.getSpriteWidth());
        assertEquals(4, image.getSpriteHeight());
        BufferedImage drawn = TestPanel.drawn(image);
        assertArrayEquals(new int[] {47, 48, 52, 51}, inkBounds(drawn));
        assertEquals(0xFF0000, TestPanel.rgb(drawn, 50, 50));
        // (52.9, 51.9) is inside the rectangle. Against the inscribed oval with half axes 3 and 2,
        // (2.9/3)² + (1.9/2)² ≈ 1.84 > 1, so the round sprite excludes it.
        assertTrue(image.contains(52.9, 51.9));
        ImageSprite round = new ImageSprite("red.png", true);
        round.setLocation(50, 50);
        assertFalse(round.contains(52.9, 51.9));
    }

    @Test
    public void missingImageDrawsErrorText() {
        ImageSprite missing = new ImageSprite("no-such-image.png", true);
        missing.setLocation(10, 50);
        // A missing image leaves the size at 0.
        assertEquals(0, missing.getSpriteWidth());
        int[] ink = inkBounds(TestPanel.drawn(missing));
        // The error text starts no further left than x = 10, runs right past 50 and stays on or
        // above y = 50, so it extends from the location instead of being centred on it.
        assertTrue(ink[0] >= 10 && ink[3] <= 50 && ink[2] > 50);
    }

    @Test
    public void gunFiresBulletFromRimAlongBarrel() {
        SpritePanel panel = new SpritePanel();
        SimpleGun gun = new SimpleGun();
        panel.addSprite(gun);
        gun.setLocation(100, 100);
        gun.setAngle(90);
        gun.setBulletSpeed(5);
        // At angle 90 the bullet starts 10 to the right of the gun's centre and moves at speed 5
        // along +x, with no vertical speed.
        gun.fire();
        assertEquals(1, panel.getBulletCount());
        Sprite bullet = panel.getBullet(0);
        assertEquals(110, bullet.getX(), 1e-9);
        assertEquals(100, bullet.getY(), 1e-9);
        assertEquals(5, bullet.getDx(), 1e-9);
        assertEquals(0, bullet.getDy(), 1e-9);

        // A gun not added to any panel fires without throwing.
        new SimpleGun().fire();  // With no home, nothing happens.
    }

    @Test
    public void gunDrawsBarrelAndCircle() {
        SimpleGun gun = new SimpleGun();
        gun.setLocation(50, 50);
        BufferedImage image = TestPanel.drawn(gun);
        // getRGB includes alpha, so it is masked off. The centre is the blue circle, (50, 35) is
        // the barrel pointing up at the default angle, and nothing is drawn below the centre.
        assertEquals(Color.BLUE.getRGB() & 0xFFFFFF, TestPanel.rgb(image, 50, 50));
        assertEquals(Color.DARK_GRAY.getRGB() & 0xFFFFFF, TestPanel.rgb(image, 50, 35));
        assertEquals(0xFFFFFF, TestPanel.rgb(image, 50, 65));
    }

}
