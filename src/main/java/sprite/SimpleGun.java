package sprite;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * A simple gun that consists of a short line segment pointed in some direction and a circle.  
 * The fire() method creates a Bullet starting from the gun's location and moving in the 
 * indicated direction, at speed given by the bulletSpeed property.
 */
public class SimpleGun extends Sprite {
    
    /**
     * 0 means straight up. Positive angles turn clockwise on screen because y grows downward.
     */
    private double angle = 0;  // Angle of the gun, in degrees.
    private double bulletSpeed = 10;  // Speed of bullets that are fired from this gun.
    
    public void draw(Graphics g) {
        int x = (int)getX();
        int y = (int)getY();
        g.setColor(Color.DARK_GRAY);
        
        ((Graphics2D)g).setStroke( new BasicStroke(6) );
        // Example: angle 0 gives radians -PI/2, so cos is 0 and sin is -1, and the barrel extends
        // 20 pixels straight up.
        double radians = (angle - 90)/180*Math.PI;
        g.drawLine( x, y, x + (int)(20*Math.cos(radians)), (int)(y + 20*Math.sin(radians)) );
        g.setColor(Color.BLUE);
        // The circle is drawn after the barrel, so it covers the barrel's inner 10 pixels.
        g.fillOval( x - 10, y - 10, 20, 20 );
    }
    
    public void fire() {
        // A gun that is not on a panel has nowhere to put the bullet.
        if (getHome() == null)
            return;
        double radians = (angle - 90)/180*Math.PI;
        // The bullet starts 10 pixels along the barrel, on the rim of the 20-pixel circle.
        double startX = getX() + 10*Math.cos(radians);
        double startY = getY() + 10*Math.sin(radians);
        // The velocity has magnitude bulletSpeed in the gun's direction. For example, angle 90
        // with speed 10 gives dx = 10 and dy ≈ 0.
        Bullet bullet = new Bullet(startX, startY,
                bulletSpeed*Math.cos(radians), bulletSpeed*Math.sin(radians));
        getHome().addSprite(bullet);
    }
    
    public double getAngle() {
        return angle;
    }
    
    public void setAngle( double degrees ) {
        angle = degrees;
    }
    
    public double getBulletSpeed() {
        return bulletSpeed;
    }
    
    public void setBulletSpeed(double speed) {
        bulletSpeed = speed;
    }

}
