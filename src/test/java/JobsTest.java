/*
 * Drives one full-screen sketch, started once for the whole class, through its views, and checks
 * its public fields, its files and its pixels. JUnit promises no test order and the sketch is
 * shared, so each test first brings it to the view, zoom and year it needs. The layout helpers
 * recompute where the sketch places its buttons, cells, map rows and lines, so presses land on
 * their targets. Captures are found as new files under CAPTURES, opened links as new lines of
 * opened.log, and drawn pixels through Esquina draw hooks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.BeforeClass;
import org.junit.Test;

import processing.core.PApplet;
import processing.core.PImage;
import processing.event.MouseEvent;

/** The jobs of one running sketch, past its cover. Each test first goes to the view it needs. */
public class JobsTest
{
    static RunningSketch sketch;
    static rise_and_fall__17 s;

    @BeforeClass
    public static void start()
    {
        sketch = new RunningSketch();
        s = sketch.s;
        // M takes the sketch from its cover to the minority report view before any test runs.
        sketch.key( 'M' );
        sketch.view( "minority report" );
    }

    // -- layout, as the sketch computes it
    static float boton( int i ) { return s.width / 2 - 120 + 80 * i; }     // SPLIT NGRAM, FULL VIEW, TOP LIST, WIDE VIEW

    /**
     * Cell i sits in column i % 4 + 1 and row i / 4 + 1, on a grid of fifths. Cell 7 is column 4,
     * row 2, so its x is (width - 40) / 5 * 4 + 20.
     */
    static float[] celda( int i )                                          // SPLIT NGRAM: 4 by 4 cells
    {
        return new float[] { ( s.width - 40 ) / 5f * ( i % 4 + 1 ) + 20, ( s.timeLineY - 20 ) / 5 * ( i / 4 + 1 ) + 10 };
    }

    /** The big map of the FULL VIEW starts this far from the left and top edges. */
    static float alturaMapa() { return s.height * 110 / 1050; }

    /**
     * Reference line of the detail view. A press 26 px below it hits the go-back control, and
     * presses above it hit the article titles.
     */
    static float yLineaDetalle() { return s.timeLineY - s.timeLineHeight / 2 - 51; }

    /** Opens the detail view from the SPLIT NGRAM cell of Buckminster Fuller, the second technician. */
    static void detalleDeBuckminster()
    {
        sketch.key( 'T' );
        sketch.view( "tenori on" );
        // With five types in turn, index 7 gives 7 % 5 = 2, technicians, at position 7 / 5 = 1, as
        // the asserts in the next test expect.
        float[] buckminster = celda( 7 );   // artists, musicians, technicians, topics and writers take turns
        sketch.press( buckminster[0], buckminster[1] );
        sketch.view( "detail view" );
    }

    static void settle()
    {
        // Exact equality works only because calcularFriccion lands on its target, as
        // CalcularFriccionTest checks. Without settling, checks on the shown zoom, the shown year
        // or the pixels would see values still moving.
        RunningSketch.waitFor( "the eased values", () -> s.timeLineCenter == s.timeLineCenterD && s.zoom == s.zoomD );
    }

    @Test
    public void buttonsAndKeysLeadToTheirViews()
    {
        // views[i] is where button i leads, and the keys below reach the same four views in the
        // same order.
        String[] views = { "tenori on", "minority report", "4 tops", "full huge graph" };

        for ( int i = 0; i < 4; i++ )
        {
            sketch.press( boton( i ), 20 );
            sketch.view( views[i] );
        }

        // After the fourth button the targets must be the map mode "both", the year 1957 and zoom
        // 1, whatever earlier tests left.
        assertEquals( "both", s.hugeMapMode );
        assertEquals( 1957f, s.timeLineCenterD, 0 );
        assertEquals( 1f, s.zoomD, 0 );
        settle();

        char[] keys = { 'T', 'M', 'O', 'F' };

        for ( int i = 0; i < 4; i++ )
        {
            // view() waits for a transition to start, so a key for the view already shown would
            // time out. The order T, M, O, F never repeats the view just reached.
            sketch.key( keys[i] );
            sketch.view( views[i] );
        }
    }

    @Test
    public void cellsAndRowsOpenTheDetailViewAndGoBackReturns()
    {
        detalleDeBuckminster();

        assertEquals( "technicians", s.individuoType );
        assertEquals( 1, s.individuoPos );
        assertEquals( "Buckminster Fuller", s.individuoNombre );
        // Eight mentions in all. detailMentionsD holds the target count for each year, indexed
        // from 1900, so 1927 is index 27.
        assertEquals( 8, s.cantidadMentionsDeEsteIndividuo );
        assertEquals( 2f, s.detailMentionsD[1927 - 1900], 0 );
        assertEquals( 0f, s.detailMentionsD[1928 - 1900], 0 );
        // detailMentions is the eased count that is drawn, and it reaches the target of 2 for 1957
        // only after some frames.
        RunningSketch.waitFor( "the count shown", () -> s.detailMentions[1957 - 1900] == 2 );

        // Go-back returns to the view the detail was opened from: tenori on here, minority report
        // below.
        sketch.press( s.width / 2, yLineaDetalle() + 26 );
        sketch.view( "tenori on" );

        sketch.key( 'M' );
        sketch.view( "minority report" );
        // The big map splits the height from its top down to 70 px above the timeline into 15
        // rows. Row 6 follows the same turn of five types: 6 % 5 = 1 gives musicians, at position
        // 6 / 5 = 1.
        float altoFila = ( s.timeLineY - 70 - alturaMapa() ) / 15;
        sketch.press( 700, alturaMapa() + altoFila * 6 );
        sketch.view( "detail view" );

        assertEquals( "musicians", s.individuoType );
        assertEquals( 1, s.individuoPos );
        assertEquals( "Wendy Carlos", s.individuoNombre );
        assertEquals( 2f, s.detailMentionsD[1968 - 1900], 0 );

        sketch.press( s.width / 2, yLineaDetalle() + 26 );
        sketch.view( "minority report" );
    }

    @Test
    public void timelinePressesArrowsAndSpaceMoveTheYear()
    {
        float y = s.timeLineY;
        sketch.press( s.width / 2, y );
        // A press on the middle of the timeline sets the target to 1957.5.
        assertEquals( 1957.5f, s.timeLineCenterD, 0 );
        // Presses 20 px above and below the timeline miss it and leave the year where it was.
        sketch.press( s.width / 4, y - 20 );
        sketch.press( s.width / 4, y + 20 );
        assertEquals( 1957.5f, s.timeLineCenterD, 0 );
        settle();

        // Each arrow moves the target by exactly one year: 1957.5 to 1958.5, then two steps back
        // to 1956.5.
        sketch.coded( PApplet.RIGHT );
        assertEquals( 1958.5f, s.timeLineCenterD, 0 );
        settle();
        sketch.coded( PApplet.LEFT );
        settle();
        sketch.coded( PApplet.LEFT );
        assertEquals( 1956.5f, s.timeLineCenterD, 0 );
        settle();

        // Space starts playback and a second space stops it. After 10 frames of play the year has
        // moved forward, and 5 more frames leave the stopped target unchanged.
        sketch.key( ' ', 32 );
        sketch.frames( 10 );
        sketch.key( ' ', 32 );
        float parado = s.timeLineCenterD;
        assertTrue( parado > 1956.5f );
        sketch.frames( 5 );
        assertEquals( parado, s.timeLineCenterD, 0 );

        // Arrows pressed while the year is still easing stay within the years that have data.
        sketch.press( 0, y );
        // From the left end of the timeline, one more step left gives 1900 and no earlier year.
        sketch.coded( PApplet.LEFT );
        assertEquals( 1900f, s.timeLineCenterD, 0 );
        settle();
        sketch.press( s.width - 40, y );
        // Near the right end, three steps right reach 2014 and go no further.
        for ( int i = 0; i < 3; i++ ) sketch.coded( PApplet.RIGHT );
        assertEquals( 2014f, s.timeLineCenterD, 0 );
        settle();
        // More frames confirm that the shown year, not only the target, rests at 2014.
        sketch.frames( 3 );
        assertEquals( 2014f, s.timeLineCenter, 0 );
    }

    @Test
    public void numberKeysSetZoomAndMapModes()
    {
        sketch.key( '2' );
        // Key 2 sets a zoom target of 4 and key 3 sets 17. Each is settled before the next key.
        assertEquals( 4f, s.zoomD, 0 );
        settle();
        sketch.key( '3' );
        assertEquals( 17f, s.zoomD, 0 );
        settle();
        // Key 1 restores zoom 1 and also brings the year back to 1957, whatever earlier tests
        // left.
        sketch.key( '1' );
        settle();
        assertEquals( 1f, s.zoom, 0 );
        assertEquals( 1957f, s.timeLineCenter, 0 );

        // Keys 6 and 7 choose the big map's data source, and keys 8 and 9 the mini map's.
        sketch.key( '7' );
        assertEquals( "NGram", s.hugeMapMode );
        sketch.key( '6' );
        assertEquals( "NYTimes", s.hugeMapMode );
        sketch.key( '8' );
        assertEquals( "NYTimes", s.miniMapMode );
        sketch.key( '9' );
        assertEquals( "NGram", s.miniMapMode );
    }

    /**
     * Waits until the folder holds more entries than before, then returns the first name not
     * listed before. list() is null while the folder does not exist yet.
     */
    static File nueva( String carpeta, List<String> antes )
    {
        File dir = new File( s.sketchPath( carpeta ) );
        RunningSketch.waitFor( "a file in " + carpeta, () -> dir.list() != null && dir.list().length > antes.size() );
        for ( File f : dir.listFiles() ) if ( !antes.contains( f.getName() ) ) return f;
        throw new AssertionError();
    }

    /**
     * Names already in a capture folder, or an empty list if the folder is missing, so nueva can
     * tell which file is new.
     */
    static List<String> lista( String carpeta )
    {
        String[] nombres = new File( s.sketchPath( carpeta ) ).list();
        return nombres == null ? Collections.emptyList() : List.of( nombres );
    }

    /** Pixels lighter than the background left of the big map, where hugeMap writes its legend. */
    static int leyenda( BufferedImage imagen )
    {
        int claros = 0;
        // With a 1080 px high screen, alturaMapa is 1080 * 110 / 1050 = 113 in int arithmetic, so
        // x runs from 20 to 99.
        for ( int x = 20; x < alturaMapa() - 13; x++ )
            for ( int y = 120; y < s.timeLineY - 80; y++ )
                if ( new Color( imagen.getRGB( x, y ) ).getRed() > 80 ) claros++;
        return claros;
    }

    @Test
    public void sAndPWriteATiffAndAOnePagePdfWithTheLegend() throws IOException
    {
        // The folders are listed before the keys because they may already hold captures.
        sketch.key( 'M' );
        sketch.view( "minority report" );
        List<String> tiffs = lista( "CAPTURES/BITMAPS" );
        List<String> pdfs = lista( "CAPTURES/PDF" );

        sketch.key( 's' );
        sketch.key( 'p' );
        File tiff = nueva( "CAPTURES/BITMAPS", tiffs );
        File pdf = nueva( "CAPTURES/PDF", pdfs );
        sketch.frames( 5 );

        BufferedImage pantalla = ImageIO.read( tiff );
        assertEquals( s.width, pantalla.getWidth() );
        assertEquals( s.height, pantalla.getHeight() );
        // The screen capture has no legend pixels, while the PDF page has more than 100, so the
        // legend appears only in the PDF.
        assertEquals( 0, leyenda( pantalla ) );

        try ( PDDocument documento = Loader.loadPDF( pdf ) )
        {
            assertEquals( 1, documento.getNumberOfPages() );
            assertTrue( leyenda( new PDFRenderer( documento ).renderImage( 0 ) ) > 100 );
        }
    }

    static List<String> abiertos() throws IOException
    {
        Path log = Paths.get( s.sketchPath( "opened.log" ) );
        // Each line of opened.log is a link the sketch opened, and there are none before the file
        // exists.
        return Files.exists( log ) ? Files.readAllLines( log ) : Collections.emptyList();
    }

    static void abre( String url ) throws IOException
    {
        // A failed read counts as "not yet" and is retried on the next poll.
        RunningSketch.waitFor( url, () -> { try { return abiertos().contains( url ); } catch ( IOException e ) { return false; } } );
    }

    @Test
    public void topListCirclesOpenASearchForNameAndYear() throws IOException
    {
        // Key 1 first resets the zoom and brings the year to 1957, the year whose tops are
        // checked.
        sketch.key( '1' );
        sketch.key( 'O' );
        sketch.view( "4 tops" );
        settle();
        int antes = abiertos().size();

        // 1957: Nam June Paik leads the artists with 2 articles; the third has none and shows "X".
        float xNYT = 40 + ( s.width - 80 ) / 4f / 2 - 13;
        sketch.press( xNYT, 137.5f + 30 * 2 );
        sketch.press( xNYT, 137.5f );
        abre( "https://www.google.com/?gws_rd=ssl#safe=off&q=Nam+June+1957" );
        // Exactly one new line, so the earlier press on the empty third circle opened no search.
        assertEquals( antes + 1, abiertos().size() );
    }

    @Test
    public void detailViewArticleLinesOpenTheirUrl() throws IOException
    {
        // Zoom 1 and year 1957 first, so the detail view shows 1957's titles.
        sketch.key( '1' );
        detalleDeBuckminster();
        settle();

        // The year's titles stack upward from 60 px above the name, 30 px apart.
        sketch.press( s.width / 2, yLineaDetalle() - 160 - 55 - 55 - 60 );
        abre( "https://example.org/1957/buckminster-fuller-1" );
    }

    /**
     * Counts the frames whose region, as draw() leaves it, shows light pixels. The background's red
     * is 26; the 8 px digits of the frame rate, smoothed, reach only 120 to 170.
     */
    public static class Esquina
    {
        final int x, y, ancho, alto;
        /**
         * Counted in the draw hook on the animation thread, and read or reset by the test thread,
         * hence volatile.
         */
        volatile int claras;

        /**
         * Coordinates are truncated to whole pixels.
         */
        Esquina( float x, float y, int ancho, int alto ) { this.x = (int) x; this.y = (int) y; this.ancho = ancho; this.alto = alto; }

        /**
         * Once registered, this runs after each draw(). The first pixel with red above 60 counts
         * the frame once and ends the scan.
         */
        public void draw()
        {
            PImage esquina = s.get( x, y, ancho, alto );
            for ( int c : esquina.pixels ) if ( ( c >> 16 & 0xff ) > 60 ) { claras++; return; }
        }
    }

    @Test
    public void bigMapBarsStandAtTheirOwnYears()
    {
        // Minority report view, zoom 1 and the NYTimes source for the big map, with the pointer
        // moved to the corner.
        sketch.key( 'M' );
        sketch.view( "minority report" );
        sketch.key( '1' );
        sketch.key( '6' );
        sketch.mouse( MouseEvent.MOVE, 0, 0 );
        settle();

        // Buckminster Fuller, row 7, is first named in 1927; a technician's bar stands 3/5 of a year on.
        float x1 = alturaMapa(), x2 = s.width - 620;
        // Years map linearly from fecha1 at x1 to fecha2 at x2, so year 1927.6 lies (1927.6 -
        // fecha1) / (fecha2 - fecha1) of the way across.
        float x = x1 + ( x2 - x1 ) * ( 1927 + 3 / 5f - s.fecha1 ) / ( s.fecha2 - s.fecha1 );
        float y = alturaMapa() + ( s.timeLineY - 70 - alturaMapa() ) / 15 * 7;
        // A 3 by 3 box centred on the bar's expected pixel.
        Esquina barra = new Esquina( x - 1, y - 1, 3, 3 );
        s.registerMethod( "draw", barra );
        sketch.frames( 4 );
        // Unregistered right after the frames, so the hook stops sampling before later tests use
        // the shared sketch.
        s.unregisterMethod( "draw", barra );
        assertTrue( barra.claras > 0 );
    }

    @Test
    public void frameFeedbackShowsTheFrameRateInTheCorner()
    {
        sketch.key( 'M' );
        sketch.view( "minority report" );
        // The 25 by 13 px box at 10, 10 covers the frame-rate digits in the top-left corner.
        Esquina esquina = new Esquina( 10, 10, 25, 13 );
        s.registerMethod( "draw", esquina );
        try
        {
            sketch.frames( 6 );
            assertTrue( esquina.claras > 0 );

            s.frameFeedback = false;
            // Two frames let the flag take effect before the count restarts from zero.
            sketch.frames( 2 );
            esquina.claras = 0;
            sketch.frames( 6 );
            assertEquals( 0, esquina.claras );
        }
        finally
        {
            // Restored even on failure, since the sketch is shared with the other tests.
            s.frameFeedback = true;
            s.unregisterMethod( "draw", esquina );
        }
    }
}
