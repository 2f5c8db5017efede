/*
 * Launches the sketch in its own JVM, with this test's classpath and its output in close-test.log.
 * It then clicks the close cross with a Robot until the process ends, and expects exit code 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class CloseTest
{
    @Test
    public void pressOnTheCrossEndsTheProgram() throws Exception
    {
        RunningSketch.assumeRenderer();
        File log = new File( "close-test.log" );
        Process sketch = new ProcessBuilder( System.getProperty( "java.home" ) + "/bin/java", "-cp",
                System.getProperty( "java.class.path" ), "rise_and_fall__17" )
                .redirectErrorStream( true ).redirectOutput( log ).start();

        try
        {
            // The cross is centred 17.5 px from the top and right edges of the full-screen window.
            int x = Toolkit.getDefaultToolkit().getScreenSize().width - 18;
            Robot robot = new Robot();

            // Up to 30 clicks, each after a 1 s rest on the cross and held for 300 ms. The loop
            // stops as soon as the process has exited.
            for ( int i = 0; i < 30 && sketch.isAlive(); i++ )
            {
                robot.mouseMove( x, 18 );
                Thread.sleep( 1000 );
                robot.mousePress( InputEvent.BUTTON1_DOWN_MASK );
                Thread.sleep( 300 );
                robot.mouseRelease( InputEvent.BUTTON1_DOWN_MASK );
                sketch.waitFor( 2, TimeUnit.SECONDS );
            }

            // waitFor returns false if the process is still alive after 10 s.
            assertTrue( "the sketch still runs", sketch.waitFor( 10, TimeUnit.SECONDS ) );
            assertEquals( 0, sketch.exitValue() );
        }
        finally
        {
            // Runs even when an assert fails, so no sketch window outlives the test.
            sketch.destroyForcibly();
        }
    }
}
