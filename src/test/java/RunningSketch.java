import static org.junit.Assert.fail;

import java.awt.GraphicsEnvironment;
import java.util.function.BooleanSupplier;

import org.junit.Assume;

import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

/**
 * The sketch started as main() starts it, driven by the events its window posts: the pointer rests
 * on a target before a press, as a user's does, and a press lasts a few frames.
 */
class RunningSketch
{
    static final String[] ARGS = { "--full-screen", "--bgcolor=#000000", "--hide-stop", "rise_and_fall__17" };

    final rise_and_fall__17 s;

    /** A PApplet is an Applet, which needs a display. */
    static void assumeDisplay()
    {
        Assume.assumeFalse( "a PApplet needs a display", GraphicsEnvironment.isHeadless() );
    }

    static void assumeRenderer()
    {
        assumeDisplay();
        Assume.assumeTrue( "JOGL 2.1.5 has natives for x86-64 only", "amd64".equals( System.getProperty( "os.arch" ) ) );
    }

    RunningSketch()
    {
        assumeRenderer();
        s = new rise_and_fall__17();
        PApplet.runSketch( ARGS, s );
        waitFor( "the first frames", () -> s.frameCount > 2 );
    }

    static void waitFor( String what, BooleanSupplier condition )
    {
        long end = System.currentTimeMillis() + 90000;

        while ( !condition.getAsBoolean() )
        {
            if ( System.currentTimeMillis() > end ) fail( "timed out waiting for " + what );
            try { Thread.sleep( 20 ); } catch ( InterruptedException e ) { throw new RuntimeException( e ); }
        }
    }

    void frames( int n )
    {
        int end = s.frameCount + n;
        waitFor( n + " frames", () -> s.frameCount >= end );
    }

    void mouse( int action, float x, float y )
    {
        s.postEvent( new MouseEvent( null, System.currentTimeMillis(), action, 0, (int) x, (int) y, PApplet.LEFT, 1 ) );
    }

    void press( float x, float y )
    {
        mouse( MouseEvent.MOVE, x, y );
        frames( 12 );
        mouse( MouseEvent.PRESS, x, y );
        frames( 3 );
        mouse( MouseEvent.RELEASE, x, y );
        frames( 2 );
    }

    void key( char key, int keyCode )
    {
        s.postEvent( new KeyEvent( null, System.currentTimeMillis(), KeyEvent.PRESS, 0, key, keyCode ) );
        s.postEvent( new KeyEvent( null, System.currentTimeMillis(), KeyEvent.RELEASE, 0, key, keyCode ) );
        frames( 2 );
    }

    void key( char key )
    {
        key( key, Character.toUpperCase( key ) );
    }

    void coded( int keyCode )
    {
        key( (char) PApplet.CODED, keyCode );
    }

    /** Waits for the transition that the last action started, and for the scene it leads to. */
    void view( String escenario )
    {
        waitFor( "a transition", () -> s.enTransicion );
        waitFor( "the view " + escenario, () -> !s.enTransicion && s.escenarioActual.equals( escenario ) );
    }
}
