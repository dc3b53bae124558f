package sprite;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * An explosion begins with a zero size and expands to some final size, then
 * it dies after having been visible for some number of frames.  Explosions are
 * immune to bullets.  A Bullet that detonates adds an Explosion to its home
 * SpritePanel at the point where it hit its target.
 */
public class Explosion extends Sprite {
    
    private int lifeTime;  // Life time of the explosion, in frames.
    private double finalSize;  // Final size of the explosion, in pixels.
    
    private int age;  // Counts how many frames this explosion has existed.
    
    /**
     * Create a standard style explosion at a location (x,y) whose lifetime is 10 frames,
     * and whose final size is 30.
     */
    public Explosion(double x, double y) {
        // Bullets pass through explosions, so a second bullet can still reach a sprite underneath.
        setImmuneToBullets(true);  // Bullets don't interact with explosions.
        setLocation(x,y);
        age = 0;
        // Ten frames is about a third of a second at the default 33 ms frame delay.
        lifeTime = 10;
        finalSize = 30;
    }
    
    /**
     * Create an explosion at a location (x,y) whose lifetime and final size are both
     * given by the parameters.
     * @param x The x-coord of the explosion, that is, where it is placed on the screen
     * @param y The y-coord of the explosion.
     * @param lifeTimeInFrames How many frames should the explosion last?
     * @param maxSize How large is the explosion when it is "full grown"?  Increase this
     * value for a larger explosion.
     */
    public Explosion(double x, double y, int lifeTimeInFrames, int maxSize) {
        setImmuneToBullets(true);  // Bullets don't interact with explosions.
        setLocation(x,y);
        age = 0;
        // draw() divides by this value, so it must be at least 1.
        lifeTime = lifeTimeInFrames;
        finalSize = maxSize;
    }
    
    /** Ages the explosion by one frame and kills it once its lifetime is over.
     */
    public void prepareForNextFrame(int frameNumber) {
        // Dead sprites are drawn until the next frame's cleanup. So the frame drawn after die()
        // has age lifeTime+1, slightly larger than finalSize (33 for the defaults).
        age++;
        if (age > lifeTime)
            die();
    }

    /**
     * Draw something that looks vaguely like fire: four overlapping stars in
     * yellow, orange, red and yellow, whose size grows in proportion to
     * age/lifeTime.
     */
    public void draw(Graphics g) {
        // Example: age 5 of 10 with finalSize 30 gives size 15, so the first yellow star has outer
        // radius 15 and inner radius 7.5.
        double size = finalSize * ((double)age/lifeTime);
        g.setColor(Color.YELLOW);
        // The stars go from largest to smallest, so each later color is painted on top of the
        // earlier ones.
        fillStar(g,10, getX(),getY(), size/2, size, 13 );
        g.setColor(new Color(255,120,0));
        fillStar(g,12, getX(),getY(), size/3, size*2/3, 5);
        g.setColor(Color.RED);
        fillStar(g,7, getX(),getY(), size/5, size/2, 72);
        g.setColor(Color.YELLOW);
        fillStar(g,8, getX(),getY(), size/10, size/3, 134);
    }

    /**
     * Draw a filled star with some number of points.  The star is centered at 
     * (cx,cy).  The first vertex of the polygon is an outer point, followed by
     * an inner point, alternating all the way around.
     * @param numberOfPoints the number of points (spikes) on the star
     * @param cx the x-coordinate of the center of the star
     * @param cy the y-coordinate of the center of the star
     * @param r1 the distance from the center of the star to the innermost points
     * @param r2 the distance from the center of the star to each outer point
     * @param startAngle The angle, in degrees, of the first outer point, measured
     *   clockwise from straight up.  This can be used to rotate the star.
     */
    private void fillStar(Graphics g, int numberOfPoints, 
            double cx, double cy, double r1, double r2, double startAngle) {
        // Subtracting 90 turns "clockwise from straight up" into the angle that cos/sin expect.
        // Because screen y grows downward, larger angles then turn clockwise on screen.
        double angle = startAngle - 90;
        Polygon poly = new Polygon();
        // There are two vertices per point, alternating outer and inner. The step is 360/(2n)
        // degrees, e.g. 18 degrees for a 10-point star.
        for (int i = 0; i < 2*numberOfPoints; i++) {
            double x,y;  // The point that will be computed and added to the polygon.
            if (i % 2 == 0) {  // i is even; add a point on the circle of radius r2
                x = cx + r2*Math.cos(angle/180*Math.PI);
                y = cy + r2*Math.sin(angle/180*Math.PI);
            }
            else {  // i is odd; add a point on the circle of radius r1
                x = cx + r1*Math.cos(angle/180*Math.PI);
                y = cy + r1*Math.sin(angle/180*Math.PI);
            }
            // Coordinates are truncated to whole pixels, so very small early explosions may
            // collapse to a few pixels.
            poly.addPoint((int)x,(int)y);
            angle += 360.0/(2*numberOfPoints);
        }
        g.fillPolygon(poly);
    }

}
