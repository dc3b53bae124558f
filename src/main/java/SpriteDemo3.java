import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

import sprite.OvalSprite;
import sprite.SimpleGun;
import sprite.Sprite;
import sprite.SpritePanel;

/**
 * A small shooting demo built on SpritePanel.  Twenty randomly colored ovals drift
 * horizontally across the panel, wrapping around at the edges.  A gun at the bottom
 * of the panel can be aimed with the LEFT and RIGHT arrow keys and fired with the
 * UP arrow key.  Pressing Q ends the program.
 */
public class SpriteDemo3 extends SpritePanel {


    private SimpleGun gun;
    
    public SpriteDemo3() {
        
        setPreferredSize( new Dimension(600,600) );
        
        // Twenty 30x30 ovals start anywhere in the top 500 pixels of the 600x600 panel, so they
        // all begin above the gun's row at y = 580.
        for (int i = 0; i < 20; i++) {
            Color c = new Color( (int)(255*Math.random()),(int)(255*Math.random()),
                    (int)(255*Math.random()));
            OvalSprite s = new OvalSprite(30,30,c);
            s.setLocation(600*Math.random(),500*Math.random());
            s.setExitPolicy(Sprite.EXIT_POLICY_WRAP);
            // dx is uniform in [-6, 6) pixels per frame. dy stays 0, so each oval moves only
            // horizontally and wraps between the left and right edges.
            s.setDx(12*Math.random()-6);
            addSprite(s);
        }
        
        gun = new SimpleGun();
        addSprite(gun);
        // This puts the gun at the horizontal center, 20 pixels above the bottom of the
        // 600-pixel-high panel.
        gun.setLocation(300,580);
        
        // These strings use the KeyStroke.getKeyStroke format, and doKeyPress compares against
        // exactly the same strings.
        installKeyPress("Q");
        installKeyPress("LEFT");
        installKeyPress("RIGHT");
        installKeyPress("UP");

    }
    
    
    /**
     * Here, I override an empty methd defined in SpritePanel.  It is called
     * each time any one of the keys that I have installed listeners for is
     * pressed.
     */
    protected void doKeyPress(String keyStrokeString) {
        if (keyStrokeString.equals("LEFT")) {
            // Each press turns the gun 3 degrees. The angle is clamped to [-90, 90] degrees from
            // straight up, so the gun can point at most horizontally.
            gun.setAngle( gun.getAngle()-3 );
            if (gun.getAngle() < -90)
                gun.setAngle(-90);
        }
        else if (keyStrokeString.equals("RIGHT")) {
            gun.setAngle( gun.getAngle()+3 );
            if (gun.getAngle() > 90)
                gun.setAngle(90);
        }
        else if (keyStrokeString.equals("UP")) {
            gun.fire();
        }
        else if (keyStrokeString.equals("Q")) {
            System.exit(0);
        }
    }
    

    public static void main(String[] args) {
        JFrame window = new JFrame("Simple Shoot 'Em");
        SpritePanel panel = new SpriteDemo3();
        window.setContentPane(panel);
        window.pack();        
        window.setResizable(false);  // Prevents user from resizing panel!
        window.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        window.setLocation( (screen.width - window.getWidth() )/2,
                (screen.height - window.getHeight())/2 );
        window.setVisible(true);
        // The timer starts only after the window is shown, so the first frames are computed with
        // the panel's real size.
        panel.go();  // Start the animation!
    }
    
    
}
