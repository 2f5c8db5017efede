/*
 * Starts the sketch as main() does and checks that it opens full screen on its cover. A press in
 * the middle then leads to the minority report view.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest
{
    @Test
    public void coverLeadsToTheFullViewOnAPress()
    {
        RunningSketch sketch = new RunningSketch();
        rise_and_fall__17 s = sketch.s;

        assertEquals( "cover", s.escenarioActual );
        assertEquals( s.displayWidth, s.width );
        assertEquals( s.displayHeight, s.height );

        sketch.press( s.width / 2, s.height / 2 );
        sketch.view( "minority report" );
    }
}
