/*
 * Checks the easing step calcularFriccion on a sketch that is built but never run: one step from 0
 * toward 255 with friction 6 gives 42.5, a sixth of the gap.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalcularFriccionTest
{
    static float settle( rise_and_fall__17 s, float actual, float objetivo, float friccion )
    {
        for ( int i = 0; i < 1000; i++ ) actual = s.calcularFriccion( actual, objetivo, friccion );
        return actual;
    }

    @Test
    public void repeatedCallsSettleExactlyOnTheTarget()
    {
        RunningSketch.assumeDisplay();
        rise_and_fall__17 s = new rise_and_fall__17();

        assertEquals( 42.5f, s.calcularFriccion( 0, 255, 6 ), 0 );
        // A delta of 0 requires repeated steps to land exactly on the target, upward and downward,
        // not just near it.
        assertEquals( 3f, settle( s, 0, 3, 7 ), 0 );
        assertEquals( 1911f, settle( s, 1910, 1911, 5 ), 0 );
        assertEquals( 1900f, settle( s, 1957, 1900, 5 ), 0 );
        assertEquals( 1957f, s.calcularFriccion( 1957, 1957, 5 ), 0 );
    }
}
