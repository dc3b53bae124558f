/*
 * Tests Sprite motion by running real frames on the 200x200 TestPanel, which moves each sprite
 * before preparing it. It covers the four exit policies at the right edge and checks on bad
 * arguments. It also covers contains with a rectangle and with an oval, bullets killing sprites
 * that are not immune, and the Explosion a bullet leaves. The explosion tests check its growth
 * over its lifetime, its death and its removal, using frames on the panel or direct calls to
 * prepareForNextFrame.
 */
package sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Tests of Sprite's motion and rules, of bullets hitting sprites, and of explosions.
 */
public class SpriteTest {

    /**
     * A 20x20 sprite at height 100 that moves 10 to the right each frame.
     */
    private static Sprite moving(TestPanel panel, double x, int exitPolicy) {
        Sprite sprite = new Sprite();
        sprite.setSpriteWidth(20);
        sprite.setSpriteHeight(20);
        sprite.setLocation(x, 100);
        sprite.setDx(10);
        sprite.setExitPolicy(exitPolicy);
        panel.addSprite(sprite);
        return sprite;
    }

    @Test
    public void exitPoliciesBounceStopKillOrWrapAtTheEdge() throws Exception {
        TestPanel panel = new TestPanel();
        // From 185, the next move would put the right edge at 205, past the 200 edge. Bounce stays
        // at 185 with dx reversed, and stop halts at 190, where the right edge meets 200. From 205
        // the left edge reaches 205, fully outside: die kills the sprite, and wrap moves it to
        // -10, just off the left side.
        Sprite bouncing = moving(panel, 185, Sprite.EXIT_POLICY_BOUNCE);
        Sprite stopping = moving(panel, 185, Sprite.EXIT_POLICY_STOP);
        Sprite dying = moving(panel, 205, Sprite.EXIT_POLICY_DIE);
        Sprite wrapping = moving(panel, 205, Sprite.EXIT_POLICY_WRAP);
        panel.runFrames(1);

        assertEquals(185, bouncing.getX(), 0);
        assertEquals(-10, bouncing.getDx(), 0);
        assertEquals(190, stopping.getX(), 0);
        assertTrue(dying.isDead());
        assertEquals(-10, wrapping.getX(), 0);
        // The sprite that died on exit is already removed after this same frame.
        assertEquals(3, panel.getSpriteCount());
    }

    @Test
    public void randomVelocityChecksItsArguments() {
        Sprite sprite = new Sprite();
        sprite.setVelocity(1, 2);
        // Both calls throw without changing the velocity: one has a negative minimum, the other a
        // minimum above the maximum.
        assertThrows(IllegalArgumentException.class, () -> sprite.randomVelocity(-1, 5));
        assertThrows(IllegalArgumentException.class, () -> sprite.randomVelocity(5, 4));
        assertEquals(1, sprite.getDx(), 0);
        assertEquals(2, sprite.getDy(), 0);
        sprite.randomVelocity(3, 3);
        // With a minimum equal to the maximum, the speed is exactly 3 in a random direction.
        assertEquals(3, Math.hypot(sprite.getDx(), sprite.getDy()), 1e-9);
    }

    @Test
    public void refusesNegativeSizesAndUnknownExitPolicies() {
        Sprite sprite = new Sprite();
        assertThrows(IllegalArgumentException.class, () -> sprite.setSpriteWidth(-1));
        assertThrows(IllegalArgumentException.class, () -> sprite.setSpriteHeight(-1));
        assertThrows(IllegalArgumentException.class, () -> sprite.setExitPolicy(-1));
        // Both values lie outside the accepted exit policies.
        assertThrows(IllegalArgumentException.class, () -> sprite.setExitPolicy(4));
    }

    @Test
    public void bulletKillsSpriteItHitsAndExplodes() throws Exception {
        TestPanel panel = new TestPanel();
        final int[] deaths = new int[1];
        OvalSprite target = new OvalSprite(20, 20) {
            public void onDeath() {
                // Counts calls so the test can require that onDeath runs exactly once.
                deaths[0]++;
            }
        };
        target.setLocation(100, 50);
        panel.addSprite(target);
        // The target spans y 40 to 60, and the bullet climbs 10 per frame from 100, so it hits on
        // the fourth frame. The explosion appears at the bullet's position, not at the target's
        // centre.
        Bullet bullet = new Bullet(100, 100, 0, -10);
        panel.addSprite(bullet);
        panel.runFrames(5);

        assertTrue(target.isDead());
        assertEquals(1, deaths[0]);
        assertEquals(0, panel.getBulletCount());
        assertEquals(1, panel.getSpriteCount());
        Sprite explosion = panel.getSprite(0);
        assertTrue(explosion instanceof Explosion);
        assertEquals(100, explosion.getX(), 0);
        assertEquals(bullet.getY(), explosion.getY(), 0);
    }

    @Test
    public void containsUsesRectangleOrInscribedOval() {
        Sprite sprite = new Sprite();
        sprite.setSpriteWidth(30);
        sprite.setSpriteHeight(30);
        sprite.setLocation(100, 100);
        assertTrue(sprite.contains(112, 112));
        assertFalse(sprite.contains(116, 100));
        // Half the width is 15, so (116, 100) is outside, while a point exactly on an edge is
        // inside.
        assertTrue(sprite.contains(100, 115));  // the bottom edge counts, as the side edges do
        sprite.setUseOvalForContains(true);
        // With the oval, (112, 112) is about 17 from the centre, beyond the radius of 15, while
        // (110, 110) is about 14.1 away.
        assertFalse(sprite.contains(112, 112));
        assertTrue(sprite.contains(110, 110));
    }

    @Test
    public void bulletPassesThroughImmuneSprite() throws Exception {
        TestPanel panel = new TestPanel();
        Sprite shield = new Sprite();
        shield.setSpriteWidth(40);
        shield.setSpriteHeight(40);
        // The shield spans y 40 to 80, between the bullet and the target at y 10 to 30. The bullet
        // passes through it and kills the target, and because it does not explode, only the shield
        // is left.
        shield.setLocation(100, 60);
        shield.setImmuneToBullets(true);
        OvalSprite target = new OvalSprite(20, 20);
        target.setLocation(100, 20);
        panel.addSprite(target);
        panel.addSprite(shield);
        Bullet bullet = new Bullet(100, 100, 0, -10);
        bullet.setExploding(false);
        panel.addSprite(bullet);
        panel.runFrames(9);

        assertFalse(shield.isDead());
        assertTrue(target.isDead());
        assertEquals(1, panel.getSpriteCount());
    }

    @Test
    public void detonateAddsExplosionOnlyWhenExplodingAndAtHome() {
        Bullet homeless = new Bullet(10, 10, 0, 0);
        // A bullet with no panel is marked dead and adds nothing.
        homeless.detonate();
        assertTrue(homeless.isDead());

        SpritePanel panel = new SpritePanel();
        Bullet quiet = new Bullet(10, 10, 0, 0);
        quiet.setExploding(false);
        panel.addSprite(quiet);
        quiet.detonate();
        assertTrue(quiet.isDead());
        assertEquals(0, panel.getSpriteCount());

        Bullet loud = new Bullet(10, 20, 0, 0);
        panel.addSprite(loud);
        loud.detonate();
        assertEquals(1, panel.getSpriteCount());
        Sprite explosion = panel.getSprite(0);
        assertTrue(explosion instanceof Explosion);
        // The explosion is immune, so it does not stop later bullets, and it takes the bullet's y
        // of 20.
        assertTrue(explosion.isImmuneToBullets());
        assertEquals(20, explosion.getY(), 0);
    }

    private static int coloredPixels(Sprite sprite) {
        BufferedImage image = TestPanel.drawn(sprite);
        int count = 0;
        for (int x = 0; x < 100; x++)
            for (int y = 0; y < 100; y++)
                if (TestPanel.rgb(image, x, y) != 0xFFFFFF)
                    count++;
        return count;
    }

    @Test
    public void explosionGrowsOverItsLifetimeThenVanishes() throws Exception {
        TestPanel panel = new TestPanel();
        Explosion explosion = new Explosion(50, 50);
        panel.addSprite(explosion);
        // With no frames run yet, the explosion draws nothing.
        assertEquals(0, coloredPixels(explosion));
        panel.runFrames(5);
        int half = coloredPixels(explosion);
        panel.runFrames(5);
        int full = coloredPixels(explosion);
        assertTrue(half > 0 && full > half);
        // Still alive after 10 frames, it dies in frame 11 and is removed in frame 12, since dead
        // sprites are cleared at the start of the next frame.
        assertFalse(explosion.isDead());
        panel.runFrames(1);
        assertTrue(explosion.isDead());
        panel.runFrames(1);
        assertEquals(0, panel.getSpriteCount());
    }

    @Test
    public void explosionTakesGivenLifetimeAndSize() {
        // Same lifetime of 2 frames, sizes 30 and 60. Calling prepareForNextFrame directly needs
        // no panel, and at the same age the larger explosion colors more pixels.
        Explosion small = new Explosion(50, 50, 2, 30);
        Explosion large = new Explosion(50, 50, 2, 60);
        for (int frame = 1; frame <= 2; frame++) {
            small.prepareForNextFrame(frame);
            large.prepareForNextFrame(frame);
        }
        assertFalse(large.isDead());
        assertTrue(coloredPixels(large) > coloredPixels(small));
        large.prepareForNextFrame(3);
        assertTrue(large.isDead());
    }

}
