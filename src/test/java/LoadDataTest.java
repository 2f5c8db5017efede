/*
 * Calls the sketch's loading steps directly on an instance that is never run, and checks what the
 * sample data and the shipped fonts yield. The checks cover three entries of each type, Nam June
 * Paik's articles and n-gram values, the tops for 1957, and all nine font faces loading as Lato.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import processing.core.PFont;

public class LoadDataTest
{
    @Test
    public void loadsIndicesSearchesNGramsAndYearlyTops()
    {
        RunningSketch.assumeDisplay();
        rise_and_fall__17 s = new rise_and_fall__17();
        s.loadData();

        assertEquals( 3, s.artists );
        assertEquals( 3, s.musicians );
        assertEquals( 3, s.technicians );
        assertEquals( 3, s.topics );
        assertEquals( 3, s.writers );

        assertEquals( "Nam June Paik", s.artistNombre[0] );
        assertEquals( 11, s.artistInfo[0].getCantidad() );
        assertEquals( "1957", s.artistInfo[0].getAno( 0 ) );
        assertEquals( "https://example.org/1957/nam-june-paik-1", s.artistInfo[0].getUrl( 0 ) );
        // One n-gram value per year from 1900 to 2014 inclusive: 2014 - 1900 + 1 = 115.
        assertEquals( 115, s.artistInfo[0].getCantidadNGrams() );
        assertEquals( 1f, s.artistInfo[0].getNGramF( 0 ), 0 );

        assertEquals( 115, s.artistInfoTopNYT.length );
        // TopData is an inner class, so it needs the instance s. Its values come back as strings,
        // and "0" marks the third artist, who has no 1957 article.
        rise_and_fall__17.TopData top = s.new TopData( "artists", 3, 1957 );
        assertEquals( "Nam June Paik", top.getNombresNYT()[0] );
        assertEquals( "2", top.getValoresNYT()[0] );
        assertEquals( "0", top.getValoresNYT()[2] );
        assertEquals( 3, top.getNombresNGram().length );
    }

    @Test
    public void loadsEveryFaceFromTheShippedFonts()
    {
        RunningSketch.assumeDisplay();
        rise_and_fall__17 s = new rise_and_fall__17();
        s.loadFonts();

        for ( PFont f : new PFont[] { s.avenirBook, s.avenirMediumSmall, s.avenirBlack, s.avenirTitle2, s.avenirHeavy,
                                      s.avenir, s.avenirDemiBold, s.avenirRegular, s.avenirNextMedium } )
        {
            assertTrue( f.getName(), f.getName().startsWith( "Lato" ) );
        }
    }
}
