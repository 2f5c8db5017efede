/*
 * Loads per-item article lists and NGram series for five item types (artists, musicians,
 * technicians, topics and writers) from text files, then draws them as interactive scenes over a
 * year timeline. setup sizes the window, reads all data, shapes and fonts, and builds the cover
 * waves. draw runs once per frame: it paints the scene named in escenarioActual, eases zoom and
 * the timeline centre toward their targets, and lays the scene-change fade on top. A scene change
 * is requested through iniciarTransicion, and the scene is swapped only while the fade covers the
 * screen. Clickable areas poll mousePressed through hiceHit and share the fallOff counter. PDF
 * capture is armed by a flag and records exactly one frame.
 */
import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PShape;

/**
 * Runs as a Processing sketch, and every helper class below is an inner class, so it can read the
 * sketch's width, height, data arrays and drawing calls directly.
 */
public class rise_and_fall__17 extends PApplet {

// -- Configuration
    Boolean frameFeedback = true;
    /**
     * When true, sizeProperties replaces ancho and alto with the display size before the window is
     * created.
     */
    Boolean fullscreen = true;

    /**
     * Window size used when fullscreen is false. The field initialiser of timeLineY reads alto at
     * construction, so the 720 here also decides timeLineY until sizeProperties recomputes it.
     */
    int ancho = 1280;
    int alto = 720;


// -- Colors
    int amarillo = color(255,190,15);
    int naranja = color(255,96,10);
    int rojo = color(255,10,10);
    int blanco = color(230,246,255);
    int azul1 = color(125,223,255);
    int azul2 = color(0,162,255);
    int azul3 = color(26,32,39);


    /**
     * The order of the calls matters: size must run first because the cover waves read height, and
     * the data and fonts must be ready before the first draw uses them.
     */
    public void setup()
{
    // Calls size(), which sets the width and height that startCover's waves use to place their
    // baselines.
    sizeProperties();
    loadData();
    loadShapes();
    loadFonts();
    startCover();
}

/**
 * Draws one frame in layers. The PDF record is opened before anything is drawn and closed before
 * the frame-rate text and the fade overlay, so the file holds the scene without those two layers.
 */
public void draw()
{
    // iniciarPDF sets deboTerminarPDF, so the recording opened here is closed further down in this
    // same draw call and the PDF holds exactly one frame.
    if ( deboIniciarPDF )
    {
        iniciarPDF();
    }

    background( azul3 );

    mostrarEscenarios();

    zooming();

    // deboTerminarPDF is true only in the recorded frame, so the close button stays out of the
    // PDF.
    if ( !deboTerminarPDF )
    {
        closeButton();
    }

    // Playback moves the target year forward each frame, and zooming then eases timeLineCenter
    // after it.
    if ( enReproduccion )
    {
        playFunction();
    }

    if ( deboTerminarPDF )
    {
        terminarPDF();
    }

    // With frameCount % 2, the number is drawn on even frames only. It uses the dark colour in
    // detail view because that scene paints a white panel behind it.
    if ( frameCount % 2 == 0 && frameFeedback )
    {
        fill(blanco);
        // The == test matches only because escenarioActual always holds a string literal, and Java
        // interns equal literals.
        if ( escenarioActual == "detail view" ) fill( azul3 );
        textFont( avenirMediumSmall, 8 );
        text( PApplet.parseInt( frameRate ), 20, 20 );
    }

    // The fade overlay is drawn last so that its rectangle covers everything drawn before it in
    // the frame.
    if ( enTransicion )
    {
        ejecutarTransicion();
    }
}


// -- Portadita
/*
	las letras transparentitas que dicen "click to start"
*/
float alphaLetrasCover = 0;
/**
 * Direction of the blink of the "click to start" text: +1 while alphaLetrasCover rises and -1
 * while it falls.
 */
int sentidoAlphaLetrasCover = +1;

/**
 * Draws the cover: the waves, two background bands over the top and bottom quarters, the title
 * lines, a blinking prompt and a dim credit line. A click anywhere starts the fade to the
 * "minority report" scene.
 */
public void cover()
{
    for ( int i = 0; i < cantidadOlas; i++ )
    {
        fondo[i].mostrar();
    }


    noStroke();

    // The two rectangles paint the top and bottom quarters in the background colour, so the waves
    // drawn before them show only in the middle half of the window.
    fill( azul3 );
    rectMode( CORNER );
    rect( 0, 0, width, height / 4 );
    rectMode( CORNER );
    rect( 0, height / 4 * 3, width, height / 4 );



    textFont( avenirNextUltraLight, 23);
    fill( blanco );
    textAlign( RIGHT );
    text( "N · E · W     M · E · D · I · A", width / 2 - 60, height / 2 );

    textFont( avenirNextMedium, 23);
    textAlign( LEFT );
    text( "R · I · S · E     A · N · D     F · A · L · L", width / 2 - 29, height / 2 );

    fill( red(blanco), green(blanco), blue(blanco), alphaLetrasCover );

    textFont( avenirNextMedium,  13 );
    textAlign( CENTER );
    text( " > click to start < " , width / 2, height - 90 );


    // The alpha moves 3.6 per frame. Starting from 0, it passes 255 after 71 frames (71 × 3.6 =
    // 255.6), so a full fade in or out takes 71 frames.
    alphaLetrasCover += 3.6f * sentidoAlphaLetrasCover;

    if ( alphaLetrasCover > 255 ) { sentidoAlphaLetrasCover = -1; }
    if ( alphaLetrasCover < 0 ) { sentidoAlphaLetrasCover = 1; }

    fill( red(blanco), green(blanco), blue(blanco), 60 );

    textFont( avenirBook,  12 );
    textAlign( CENTER );
    text( "Idea and code by Ana Ruiz | Media Arts & Technology - UCSB | MMXV" , width / 2, height - 35 );



    // The whole window counts as the hit area. A press with fallOff at 0 starts the transition and
    // sets fallOff to 10, and the countdown runs only while the mouse is inside, so a held button
    // fires again only after nine more frames.
    if ( hiceHit( 0, 0, width, height ) )
    {
        if ( mousePressed && fallOff == 0 )
        {
            iniciarTransicion( "minority report" );
            fallOff = fallOffLimit;
        }

        fallOff--;

        if ( fallOff <= 0 ) { fallOff = 0; }
    }
}


// -- Ola Cover
int cantidadOlas = 30;
/**
 * One wave per slot, created by startCover and drawn in order by cover, so the later waves paint
 * over the earlier ones.
 */
Ola[] fondo;

/**
 * Item counts per type, taken from the line counts of the index files. They size the Data arrays
 * and bound the indices that SortingHat hands out.
 */
int topics;
int writers;
int technicians;
int artists;
int musicians;

/**
 * Item names read from the index files. Index i in each array matches index i in the Info array of
 * the same type, and the name also builds that item's file paths.
 */
String[] artistNombre;
String[] technicianNombre;
String[] writerNombre;
String[] topicNombre;
String[] musicianNombre;

/**
 * One Data object per item with its articles and NGram series, filled by loadData in the same
 * order as the name arrays.
 */
Data[] artistInfo;
Data[] technicianInfo;
Data[] writerInfo;
Data[] topicInfo;
Data[] musicianInfo;

/**
 * Per-year top lists from the NYTimes files. Slot i holds year fecha1 + i.
 */
YearlyData[] artistInfoTopNYT;
YearlyData[] technicianInfoTopNYT;
YearlyData[] writerInfoTopNYT;
YearlyData[] topicInfoTopNYT;
YearlyData[] musicianInfoTopNYT;

/**
 * Per-year top lists from the NGram files, indexed the same way as the NYTimes arrays above.
 */
YearlyData[] artistInfoTopNGram;
YearlyData[] technicianInfoTopNGram;
YearlyData[] writerInfoTopNGram;
YearlyData[] topicInfoTopNGram;
YearlyData[] musicianInfoTopNGram;

/**
 * Scratch reference to the item being drawn. gridMap and hugeMap point it at each cell or row
 * before reading that item's NGram values.
 */
Data itemT;
/**
 * Item shown in detail view. iniciarDetailViz and detailView select it from individuoType and
 * individuoPos.
 */
Data detailItem;

/**
 * Unit shapes created by loadShapes with their style disabled, so each shape() call takes the
 * current fill and stroke and the size passed to it.
 */
PShape Rect;
PShape Line;
PShape Ellipse;
PShape Punto;

/**
 * Fonts created by loadFonts. Several calls pass textFont a size different from the one the font
 * was created with.
 */
PFont avenirBook;
PFont avenirMedium;
PFont avenirMediumBig;
PFont avenirBlack;
PFont avenir;
PFont avenirHeavy;
PFont avenirMediumSmall;
PFont avenirTitle1;
PFont avenirTitle2;
PFont avenirTops;
PFont avenirDemiBold;
PFont avenirRegular;
PFont avenirBookYear;
PFont avenirNextMedium;
PFont avenirNextUltraLight;

// -- EMPEZAMOS
public void startCover()
{
    // Builds a fresh set of waves and replaces fondo with it. Each Ola reads height in its
    // constructor, so this must run after size().
    Ola[] olas = new Ola[cantidadOlas];

    for ( int i = 0; i < cantidadOlas; i++ )
    {
        olas[i] = new Ola();
    }

    fondo = olas;
}

// ----- CLASES -----

class Ola
{
    /**
     * Bounds for the number of crest points. parseInt truncates random(4, 29), so a wave gets 4 to
     * 28 points.
     */
    float elementosMin = 4;
    float elementosMax = 29;

    /**
     * Range of the per-frame step along each point's noise coordinate. A larger step makes that
     * point move faster.
     */
    float ruidoMin = 0.000002f;
    float ruidoMax = 0.0024f;

    /**
     * Range for the wave height in pixels, which is how far a point rises above the baseline when
     * its noise value is 1.
     */
    float alturaMax = 400;
    float alturaMin = 350;

    float altura;
    /**
     * Baseline y of the wave, from which its points rise upward.
     */
    float yGlobal;

    /**
     * alphaGlobalV is a noise coordinate advanced by alphaGlobalR each frame. Its noise value,
     * between 0 and 1, scales the fill alpha between 0 and 100, so each wave fades in and out at
     * its own pace.
     */
    float alphaGlobal;
    float alphaGlobalR;
    float alphaGlobalV;

    int elementos;

    /**
     * Per-point parallel arrays: posY holds the current noise value, ruidosY the step, and varsY
     * the noise coordinate.
     */
    float[] posY;
    float[] ruidosY;
    float[] varsY;

    int c;

    /**
     * Picks a random point count, height, baseline, fade speed and type colour, and gives each
     * point its own noise step and starting offset.
     */
    Ola()
    {

        // Example: random returning 12.8 gives 12 points.
        elementos = PApplet.parseInt( random( elementosMin, elementosMax ) );

        altura = random( alturaMin, alturaMax );

        // With height 720 the baseline falls between 180 and 620 (height / 4 * 3 is 540, plus 80).
        // Baselines below 540 are partly hidden by the cover's bottom band.
        yGlobal = random( rise_and_fall__17.this.height / 4, rise_and_fall__17.this.height / 4 * 3 + 80 );

        alphaGlobalR = random( 0.00003f, 0.005f );

        posY 	= new float[elementos];
        ruidosY 	= new float[elementos];
        varsY 	= new float[elementos];

        for ( int i = 0; i < elementos; i++ )
        {
            posY[i] = 0;
            ruidosY[i] = random( ruidoMin, ruidoMax );
            // The starting offset is a random fraction of the step times 100 to 1000, so the
            // points begin at different places along the noise field.
            varsY[i] = random( ruidosY[i] ) * random( 100, 1000 );
        }

        // cada ola elige un color al azar

        String[] nombres = { "musicians", "technicians", "topics", "writers",  "artists", "technicians" };

        // technicians is listed twice, so a wave gets the technicians colour two times in six and
        // each other type's colour one time in six.
        c = obtenerColor( nombres[ floor( random( nombres.length ) ) ] );
    }

    /**
     * Advances the noise and then draws a filled polygon: a corner at the top-left, the crest
     * points left to right, then the bottom-right and bottom-left corners at the baseline.
     */
    public void mostrar()
    {
        calcularPosiciones();

        alphaGlobalV += alphaGlobalR;
        alphaGlobal = noise( alphaGlobalV );

        beginShape();

        fill( red(c), green(c), blue(c), 100 * alphaGlobal );
        noStroke();

        // The 150-pixel margins on both sides push the ends of the polygon outside the window, so
        // its edges are not visible.
        float izquierda = -150;
        float derecha = rise_and_fall__17.this.width + 150;

        // This first vertex sits at y 0, the top of the window, so the polygon also spans from the
        // top-left corner to the first crest point.
        vertex( izquierda, 0 );

        for ( int i = 0; i < elementos; i++ )
        {
            // Noise 0 keeps a point on the baseline and noise 1 lifts it the full height. Example:
            // posY 0.5 with altura 380 puts the point 190 pixels above yGlobal.
            float yPunto = yGlobal + map( posY[i], 0, 1, 0, -altura );
            // x runs over i / elementos, so the last crest point lands one spacing short of
            // derecha, and the closing vertex at derecha finishes the line.
            float xPunto = map( i, 0, elementos, izquierda, derecha );

            vertex( xPunto, yPunto );
        }

        vertex( derecha, yGlobal );
        vertex( izquierda, yGlobal );

        endShape();
    }

    /**
     * Moves each point one step along its own noise coordinate and stores the new noise value as
     * its height fraction.
     */
    public void calcularPosiciones()
    {
        for ( int i = 0; i < elementos; i++ )
        {
            varsY[i] += ruidosY[i];
            posY[i] = noise( varsY[i] );
        }
    }
}


// --- DATA ---
/*
	aca se cargan los indices, las busquedas guardadas
	y los NGrams de cada tipo de individuo
*/

public void loadData()
{
    // Reads each type's index file (one name per line), then the yearly top lists, then four files
    // per item named after the item. The per-item loops call getAno(0) and getTitulo(0) on their
    // first item, so that item needs at least one article line.
    println(">> DATA loading starts --- > ");

    // -- Listados de indices

    artistNombre 	= loadStrings( "DATA/INDICES/artists.txt" );
    technicianNombre 	= loadStrings( "DATA/INDICES/technicians.txt" );
    writerNombre 	= loadStrings( "DATA/INDICES/writers.txt" );
    topicNombre 		= loadStrings( "DATA/INDICES/topics.txt" );
    musicianNombre 	= loadStrings( "DATA/INDICES/musicians.txt" );

    // -- Cantidades

    artists 		= artistNombre.length;
    technicians 		= technicianNombre.length;
    writers 		= writerNombre.length;
    topics 		= topicNombre.length;
    musicians 		= musicianNombre.length;

    println( ">> TOTALES >> artists(" + artists + ")  technicians(" + technicians + ")  writers(" + writers + ")  topics(" + topics + ")" );
    println( " >> ------------------------------------------------------------------------------------------------------" );

    // -- YearlyData (tops anuales de NYTimes y NGram)

    cargarYearlyData();

    // -- Data contiene la info de cada individuo

    artistInfo 	 	= new Data[artists];
    technicianInfo 	= new Data[technicians];
    writerInfo 	 	= new Data[writers];
    topicInfo 	 	= new Data[topics];
    musicianInfo 	 = new Data[musicians];


    // Paths follow the pattern <type>/<name>_anos.txt, _urls.txt, _titulos.txt and
    // NGRAMS_points/<type>/<name>.txt. The three article files are read in parallel by index.
    for ( int i = 0; i < artists; i++ )
    {
        String[] anos 	 	= loadStrings( "DATA/SAVED_Searches/artists/" + artistNombre[i] + "_anos.txt" );
        String[] urls 	 	= loadStrings( "DATA/SAVED_Searches/artists/" + artistNombre[i] + "_urls.txt" );
        String[] titulos 	= loadStrings( "DATA/SAVED_Searches/artists/" + artistNombre[i] + "_titulos.txt" );
        String[] nGrams		= loadStrings( "DATA/NGRAMS_points/artists/" + artistNombre[i] + ".txt" );
        artistInfo[i] 	 	= new Data( anos, urls, titulos, nGrams, "artists" );

        // Prints only the first item of the type as a quick check that the files line up.
        if ( i == 0 )
        {
            println( ">> First Artist[" + i + "]: " + artistNombre[i] + " (" + artistInfo[i].getAno( 0 ) + ") -> " + artistInfo[i].getTitulo( 0 ) );
        }
    }

    for ( int i = 0; i < writers; i++ )
    {
        String[] anos 	 	= loadStrings( "DATA/SAVED_Searches/writers/" + writerNombre[i] + "_anos.txt" );
        String[] urls 	 	= loadStrings( "DATA/SAVED_Searches/writers/" + writerNombre[i] + "_urls.txt" );
        String[] titulos 	= loadStrings( "DATA/SAVED_Searches/writers/" + writerNombre[i] + "_titulos.txt" );
        String[] nGrams		= loadStrings( "DATA/NGRAMS_points/writers/" + writerNombre[i] + ".txt" );
        writerInfo[i] 	 	= new Data( anos, urls, titulos, nGrams, "writers" );

        if ( i == 0 )
        {
            println( ">> First Writer[" + i + "]: " + writerNombre[i] + " (" + writerInfo[i].getAno( 0 ) + ") -> " + writerInfo[i].getTitulo( 0 ) );
        }
    }

    for ( int i = 0; i < technicians; i++ )
    {
        String[] anos 	 	= loadStrings( "DATA/SAVED_Searches/technicians/" + technicianNombre[i] + "_anos.txt" );
        String[] urls 	 	= loadStrings( "DATA/SAVED_Searches/technicians/" + technicianNombre[i] + "_urls.txt" );
        String[] titulos 	= loadStrings( "DATA/SAVED_Searches/technicians/" + technicianNombre[i] + "_titulos.txt" );
        String[] nGrams		= loadStrings( "DATA/NGRAMS_points/technicians/" + technicianNombre[i] + ".txt" );
        technicianInfo[i] 	= new Data( anos, urls, titulos, nGrams, "technicians" );

        if ( i == 0 )
        {
            println( ">> First Tech[" + i + "]: " + technicianNombre[i] + " (" + technicianInfo[i].getAno( 0 ) + ") -> " + technicianInfo[i].getTitulo( 0 ) );
        }
    }

    for ( int i = 0; i < topics; i++ )
    {
        String[] anos 	 	= loadStrings( "DATA/SAVED_Searches/topics/" + topicNombre[i] + "_anos.txt" );
        String[] urls 	 	= loadStrings( "DATA/SAVED_Searches/topics/" + topicNombre[i] + "_urls.txt" );
        String[] titulos 	= loadStrings( "DATA/SAVED_Searches/topics/" + topicNombre[i] + "_titulos.txt" );
        String[] nGrams		= loadStrings( "DATA/NGRAMS_points/topics/" + topicNombre[i] + ".txt" );
        topicInfo[i] 	 	= new Data( anos, urls, titulos, nGrams, "topics" );

        if ( i == 0 )
        {
            println( ">> First TOPIC[" + i + "]: " + topicNombre[i] + " (" + topicInfo[i].getAno( 0 ) + ") -> " + topicInfo[i].getTitulo( 0 ) );
        }
    }

    for ( int i = 0; i < musicians; i++ )
    {
        String[] anos 	 	= loadStrings( "DATA/SAVED_Searches/musicians/" + musicianNombre[i] + "_anos.txt" );
        String[] urls 	 	= loadStrings( "DATA/SAVED_Searches/musicians/" + musicianNombre[i] + "_urls.txt" );
        String[] titulos 	= loadStrings( "DATA/SAVED_Searches/musicians/" + musicianNombre[i] + "_titulos.txt" );
        String[] nGrams		= loadStrings( "DATA/NGRAMS_points/musicians/" + musicianNombre[i] + ".txt" );
        musicianInfo[i] 	 	= new Data( anos, urls, titulos, nGrams, "musicians" );

        if ( i == 0 )
        {
            println( ">> First MUSICIAN[" + i + "]: " + musicianNombre[i] + " (" + musicianInfo[i].getAno( 0 ) + ") -> " + musicianInfo[i].getTitulo( 0 ) );
        }
    }

    print( ">> NGRAMS loaded too!" );

    println( ">> ------------------------------------------------------------------------------------------------------" );
}



// -- cada item contiene:

// 		* fecha del articulo
// 		* url del articulo
//		* titulo del articulo
// 		* cantidad total de menciones al individuo

class Data
{
    /**
     * Parallel arrays: ano[i], url[i] and titulo[i] describe article i. cantidad is taken from
     * ano, so the other two files need at least as many lines.
     */
    String[] ano;
    String[] url;
    String[] titulo;

    /**
     * Raw NGram lines and their float values. The drawing code reads a value of 1 as no interest
     * and 0 as the highest.
     */
    String[] nGrams;
    float[] nGramF;

    /**
     * Type name passed in by loadData, such as "artists".
     */
    String tipo;

    int cantidad;
    int cantidadNGrams;

    /**
     * Stores the arrays as given and parses the NGram lines once, so the drawing code reads floats
     * each frame.
     */
    Data( String[] ano, String[] url, String[] titulo, String[] nGrams, String tipo )
    {
        this.ano = ano;
        this.url = url;
        this.titulo = titulo;

        cantidad = ano.length;

        this.nGrams 	 = nGrams;
        this.tipo 		 = tipo;
        // The last NGram line is left out of the parsed values: a file of 116 lines gives 115
        // floats. The file needs at least one line, because a count of -1 cannot size an array.
        cantidadNGrams 	 = nGrams.length - 1;

        nGramF = new float[cantidadNGrams];

        // pasamos ngrams a float

        for ( int i = 0; i < cantidadNGrams; i++ )
        {
            // PApplet.parseFloat returns NaN for text that is not a number.
            nGramF[i] = PApplet.parseFloat( nGrams[i] );
        }
    }

    /**
     * Number of articles. hugeMap loops up to it and iniciarDetailViz bins that many articles by
     * year.
     */
    public int getCantidad() { return cantidad; }

    public String getAno( int i ) { return ano[i]; }

    public String getUrl( int i ) { return url[i]; }

    public String getTitulo( int i ) { return titulo[i]; }

    public String getNGram( int i )  { return nGrams[i]; }
    public float getNGramF( int i )  { return nGramF[i]; }

    public int getCantidadNGrams() { return cantidadNGrams; }
}




// -- Clase YearlyData
/*
	lineas del archivo de un ano:
	nombres y menciones para ese ano,
	relativos a NGram o NYTimes
	*/

class YearlyData
{
    /**
     * yearValues holds the lines of one year's top-list file. TopData splits each line as
     * position, value and name.
     */
    String[] yearValues;
    String ruta;
    String tipo;
    int ano;


    /**
     * Loads the file once at construction. Example: ("DATA/NYTimes_yearlyTops", 1957, "artists")
     * reads DATA/NYTimes_yearlyTops/artists/1957.txt.
     */
    YearlyData( String ruta, int ano, String tipo )
    {
        this.ruta = ruta;
        this.ano = ano;
        this.tipo = tipo;

        // The path is put together from ruta, the type folder and the year.
        yearValues = loadStrings( ruta + "/" + tipo + "/" + ano + ".txt" );
    }

    public String[] getYearValues() { return yearValues; };
}



/**
 * Builds both top-list arrays for every type, one slot per year from fecha1 up to but not
 * including fecha2.
 */
public void cargarYearlyData()
{
    // With 1900 and 2015 this gives 115 slots, years 1900 to 2014. TopData indexes these arrays by
    // year - fecha1, so the year it is given must stay below fecha2.
    int cantidadAnos = PApplet.parseInt( fecha2 - fecha1 );


    artistInfoTopNYT 		= new YearlyData[cantidadAnos];
    technicianInfoTopNYT 	= new YearlyData[cantidadAnos];
    writerInfoTopNYT 		= new YearlyData[cantidadAnos];
    topicInfoTopNYT 		= new YearlyData[cantidadAnos];
    musicianInfoTopNYT 		= new YearlyData[cantidadAnos];

    artistInfoTopNGram 		= new YearlyData[cantidadAnos];
    technicianInfoTopNGram 	= new YearlyData[cantidadAnos];
    writerInfoTopNGram 		= new YearlyData[cantidadAnos];
    topicInfoTopNGram 		= new YearlyData[cantidadAnos];
    musicianInfoTopNGram 	= new YearlyData[cantidadAnos];

    for ( int i = 0; i < cantidadAnos; i++ )
    {
        // Slot i holds year fecha1 + i. Example: i 57 holds 1957.
        int anio = PApplet.parseInt( fecha1 + i );

        artistInfoTopNYT[i] 		= new YearlyData( "DATA/NYTimes_yearlyTops", 	anio, "artists" );
        artistInfoTopNGram[i] 		= new YearlyData( "DATA/NGRAMS_yearlyTops", 	anio, "artists" );

        musicianInfoTopNYT[i] 		= new YearlyData( "DATA/NYTimes_yearlyTops", 	anio, "musicians" );
        musicianInfoTopNGram[i] 	= new YearlyData( "DATA/NGRAMS_yearlyTops", 	anio, "musicians" );

        technicianInfoTopNYT[i] 	= new YearlyData( "DATA/NYTimes_yearlyTops", 	anio, "technicians" );
        technicianInfoTopNGram[i] 	= new YearlyData( "DATA/NGRAMS_yearlyTops", 	anio, "technicians" );

        topicInfoTopNYT[i] 			= new YearlyData( "DATA/NYTimes_yearlyTops", 	anio, "topics" );
        topicInfoTopNGram[i] 		= new YearlyData( "DATA/NGRAMS_yearlyTops", 	anio, "topics" );

        writerInfoTopNYT[i] 		= new YearlyData( "DATA/NYTimes_yearlyTops", 	anio, "writers" );
        writerInfoTopNGram[i] 		= new YearlyData( "DATA/NGRAMS_yearlyTops", 	anio, "writers" );
    }
}



// ----- DIBUJADO -----

public void sizeProperties()
{
    // Full-screen mode takes the display size, and timeLineY is then recomputed from the new alto.
    if ( fullscreen ) ancho = displayWidth;
    if ( fullscreen ) alto 	= displayHeight;

        // Integer division comes first: alto 1050 gives 262 * 3 = 786, and alto 720 gives 540.
        timeLineY = alto / 4 * 3;

    // Creates the window with the 2D OpenGL renderer. The fill of every disabled-style PShape
    // below depends on this renderer's shape support.
    size(ancho, alto, "processing.opengl.PGraphics2D");

    background( azul3 );
}




// --- SHAPES iniciadoras
public void loadShapes()
{
    // Both shapes are 8 by 8. Callers pass the real size to shape(), so these numbers only set the
    // proportions.
    Rect  	= createShape( RECT, 0, 0, 8, 8 );
    Ellipse 	= createShape( ELLIPSE, 0, 0, 8, 8 );


    crearPunto();

    // With style disabled, the current fill and stroke apply when the shape is drawn, which is why
    // callers set fill just before each shape() call.
    Rect.disableStyle();
    Ellipse.disableStyle();
    Punto.disableStyle();
}

/**
 * Builds a 2-by-2 square as a closed path. The last vertex repeats the first.
 */
public void crearPunto()
{
    Punto = createShape();
    Punto.beginShape();

    Punto.vertex( 0, 0 );
    Punto.vertex( 0, 2 );
    Punto.vertex( 2, 2 );
    Punto.vertex( 2, 0 );
    Punto.vertex( 0, 0 );

    Punto.endShape();
}


// -- acerca 'actual' a 'objetivo' una fraccion (1/friccion) de la distancia
public float calcularFriccion( float actual, float objetivo, float friccion )
{
    // Moves actual toward objetivo by 1/friccion of the remaining gap. Example with friccion 6
    // from 0 toward 255: 42.5, then 77.9, then 107.4. The gap shrinks by a factor of 5/6 per call,
    // so it falls below 1 after 31 calls.
    float distancia =  0;
    float resultado =  0;

    if ( actual > objetivo )
    {
        distancia = actual - objetivo;
    }

    if ( objetivo > actual )
    {
        distancia = objetivo - actual;
    }

    // friccion must not be zero. A friccion of 1 reaches the target in one call.
    float paso = distancia / friccion;

    // When actual equals objetivo, distancia stays 0 and the else branch returns objetivo. A step
    // too small to change actual in float arithmetic snaps to objetivo too, so repeated calls
    // settle exactly on the target.
    if ( paso > 0.0000001f )
    {
        if ( actual > objetivo ) { resultado = actual - paso; }
        if ( objetivo > actual ) { resultado = actual + paso; }
        if ( resultado == actual ) { resultado = objetivo; }
    }
    else
    {
        resultado = objetivo;
    }

    return resultado;
}



/**
 * Loads the font files from the DATA folder at the sizes given. Several fonts are the same file
 * created at more than one size.
 */
public void loadFonts()
{
    avenirBook 		= createFont( "DATA/FONTS/Avenir-Book.ttf", 18 );
    avenirBookYear 		= createFont( "DATA/FONTS/Avenir-Book.ttf", 34 );
    avenirTops 		= createFont( "DATA/FONTS/Avenir-Book.ttf", 11 );
    avenirMediumSmall 	= createFont( "DATA/FONTS/Avenir-Medium.ttf", 8 );
    avenirMedium 		= createFont( "DATA/FONTS/Avenir-Medium.ttf", 18 );
    avenirMediumBig 	= createFont( "DATA/FONTS/Avenir-Medium.ttf", 67 );
    avenirBlack 		= createFont( "DATA/FONTS/Avenir-Black.ttf", 18 );
    avenirTitle1 		= createFont( "DATA/FONTS/Avenir-Black.ttf", 9 );
    avenirTitle2 		= createFont( "DATA/FONTS/AvenirNext-UltraLight.ttf", 10 );
    avenirHeavy 		= createFont( "DATA/FONTS/Avenir-Heavy.ttf", 18 );
    avenir 				= createFont( "DATA/FONTS/avenir.otf", 8 );
    avenirDemiBold 		= createFont( "DATA/FONTS/AvenirNext-DemiBold.ttf", 14 );
    avenirRegular 		= createFont( "DATA/FONTS/AvenirNext-Regular.ttf", 14 );
    avenirNextMedium   = createFont( "DATA/FONTS/AvenirNext-Medium.ttf", 23 );
    avenirNextUltraLight = createFont( "DATA/FONTS/AvenirNext-UltraLight.ttf", 23 );
}




// ----- ORGANIZACION DE INDIVIDUOS -----
class SortingHat
{
    // -- El Sombrero seleccionador de individuos
    // --- checkeo prendidos
    Boolean artistPrendido 		= false;
    /**
     * One flag per type, turned on by the pattern. tiposPrendidosT collects the types that are on
     * as a comma-ended list in the fixed order artists, musicians, technicians, topics, writers.
     */
    Boolean musicianPrendido 		= false;
    Boolean technicianPrendido 	= false;
    Boolean topicPrendido 		= false;
    Boolean writerPrendido 		= false;
    String tiposPrendidosT 		= "";
    String[] tiposPrendidos;

    /**
     * totalesPrendidos counts the types that are on. totales adds up their item counts, which is
     * the number of slots to fill.
     */
    int totalesPrendidos 	= 0;
    int totales 			= 0;

    /**
     * Parallel arrays filled by realizarSorting: slot j names a type and the index of the item
     * within that type's arrays.
     */
    String[] positionsTipo;
    int[] positionsNo;

    /**
     * The pattern needs at least five characters, and a '1' at a position turns that type on.
     * Example: "01101" turns on musicians, technicians and writers. The three calls depend on each
     * other in this order.
     */
    SortingHat( String codigo )
    {
        // -- String codigo segun Individuo
        // 1: artist
        // 2: musicians
        // 3: technicians
        // 4: topics
        // 5: writers

        revisarPrendidos( codigo );
        // This must follow revisarPrendidos because it reads the flags set there.
        revisarTotales();
        realizarSorting();
    }

    /**
     * Reads the five pattern characters. The trailing comma leaves an empty last entry after
     * split. realizarSorting reads only the first totalesPrendidos entries, so it never sees that
     * entry.
     */
    public void revisarPrendidos( String codigo )
    {
        // index 0 - artists
        if ( codigo.charAt( 0 ) == '1' )
        {
            artistPrendido = true;
            tiposPrendidosT += "artists,";
            totalesPrendidos++;
        }

        // index 1 - musicians
        if ( codigo.charAt( 1 ) == '1' )
        {
            musicianPrendido = true;
            tiposPrendidosT += "musicians,";
            totalesPrendidos++;
        }

        // index 2 - technicians
        if ( codigo.charAt( 2 ) == '1' )
        {
            technicianPrendido = true;
            tiposPrendidosT += "technicians,";
            totalesPrendidos++;
        }

        // index 3 - topics
        if ( codigo.charAt( 3 ) == '1' )
        {
            topicPrendido = true;
            tiposPrendidosT += "topics,";
            totalesPrendidos++;
        }

        // index 4 - writers
        if ( codigo.charAt( 4 ) == '1' )
        {
            writerPrendido = true;
            tiposPrendidosT += "writers,";
            totalesPrendidos++;
        }

        // -- LISTA DE LOS PRENDIDOS

        tiposPrendidos = split( tiposPrendidosT, "," );
    }

    /**
     * Sums the item counts of the types that are on, which sets the length of the position arrays.
     */
    public void revisarTotales()
    {
        if ( artistPrendido )
        {
            totales += artists;
        }

        if ( musicianPrendido )    totales += musicians;
        if ( technicianPrendido )  totales += technicians;
        if ( topicPrendido )       totales += topics;
        if ( writerPrendido )      totales += writers;
    }

    /**
     * Interleaves the types that are on in turns. Example: artists with 2 items and musicians with
     * 3 give A0, M0, A1, M1, M2. The pattern needs at least one type on, because each turn takes
     * turno % totalesPrendidos.
     */
    public void realizarSorting()
    {
        String[] tipos 		= new String[totalesPrendidos];
        int[] totalesPorTipo 	= new int[totalesPrendidos];
        int[] contadores 	= new int[totalesPrendidos];
// Marks the types whose items have all been placed, so their later turns are skipped.
Boolean[] agotados 		= new Boolean[totalesPrendidos];

        // llenamos nuestro arreglo de tipos prendidos y la cantidad de cada uno
        for ( int i = 0; i < totalesPrendidos; i++ )
        {
            tipos[i] = tiposPrendidos[i];

            if ( tipos[i].equals( "artists" ) ) 			 	totalesPorTipo[i] 	= artists;
            if ( tipos[i].equals( "musicians" ) ) 	 	totalesPorTipo[i] 	= musicians;
            if ( tipos[i].equals( "technicians" ) ) 	totalesPorTipo[i] 	= technicians;
            if ( tipos[i].equals( "topics" ) ) 		 	totalesPorTipo[i] 	= topics;
            if ( tipos[i].equals( "writers" ) ) 		totalesPorTipo[i] 	= writers;

            // Estado inicial de los contadores -> 0
            contadores[i] = 0;
            agotados[i] = false;
        }

        // AHORA LLENAMOS LAS POSICIONES... HAY TANTOS HUECOS COMO TOTAL

        positionsTipo = new String[totales];
        positionsNo = 	new int[totales];

        Boolean terminado = false;
        int posicion = 0;
        int turno = 0;

        // Each pass is one turn. A turn for a type that is used up places nothing, but turno still
        // advances to the next type.
        while ( !terminado )
        {
            // cada tipo aporta por turnos un elemento hasta agotarse
            if ( !agotados[turno % totalesPrendidos] )
            {
                // The slot gets the type and the next unused index of that type, so items keep
                // their file order within each type.
                positionsTipo[posicion] = tipos[ turno % totalesPrendidos ];
                positionsNo[posicion] 	= contadores[ turno % totalesPrendidos ];

                contadores[ turno % totalesPrendidos ]++;
                posicion++;

                // A type is marked used up once its counter reaches its item count.
                if ( contadores[ turno % totalesPrendidos ] >= totalesPorTipo[ turno % totalesPrendidos ] )
                {
                    agotados[ turno % totalesPrendidos ] = true;
                }
            }

            int cuantosAgotados = 0;

            for ( int k = 0; k < totalesPrendidos; k++ )
            {
                if ( agotados[k] ) cuantosAgotados++;
            }

            // The loop ends when every type is used up, by which point exactly totales slots have
            // been filled.
            if ( cuantosAgotados >= totalesPrendidos )
            {
                terminado = true;
            }

            turno++;
        }
    }

    // -- ORDEN DE LLEGADA BY TIPOS
    public String[] getPositionsTipo() { return positionsTipo; }
    // -- ORDEN DE LLEGADA BY NUMEROS
    public int[] getPositionsNo() { return positionsNo; }

    public int getTotales() { return totales; }
}

// -- Play-pause-time-moving
Boolean enReproduccion = false;

/**
 * Moves the target year forward 0.025 years per frame, which is 40 frames per year. When the eased
 * centre reaches fecha2 - paso, the target jumps back to fecha1 and the centre eases back over the
 * following frames.
 */
public void playFunction()
{
    float paso = 0.025f;

    // The test reads the eased timeLineCenter, which trails the target, not timeLineCenterD
    // itself.
    if ( timeLineCenter < fecha2 - paso )
    {
        timeLineCenterD += paso;
    }
    else
    {
        timeLineCenterD = fecha1;
    }
}


// -- separa el texto en palabras; con dosLineas recorta cada palabra a 6 letras y un punto
public String[] separarTexto( String texto, Boolean dosLineas )
{
    // Splits at each space, and each space starts a new word. Example with dosLineas: "Buckminster
    // Fuller" gives "Buckmi." and "Fuller", because letters 1 to 6 are kept, the 7th becomes a dot
    // and the rest are dropped.
    int palabra = 0;
    int length = texto.length();
    // The array is sized by the text length. Entries 0 and 1 start empty, so a one-word name
    // leaves entry 1 as "".
    String[] palabras = new String[length];
    palabras[0] = "";
    palabras[1] = "";
    int letras = 0;
    int maxLetras = 7;

    for ( int k = 0; k < length; k++ )
    {
        if ( texto.charAt( k ) != ' ' )
        {
            letras++;

            if ( dosLineas )
            {
                // Only the first six letters of a word are copied, and the 7th letter adds the
                // dot. A word of six letters or fewer stays whole and gets no dot.
                if ( letras < maxLetras )
                    palabras[palabra] += texto.charAt( k );

                if ( letras == maxLetras ) palabras[palabra] += ".";
            }
            else
            {
                palabras[palabra] += texto.charAt( k );
            }
        }
        else
        {
            // Two spaces in a row move the index twice and leave an empty word between them.
            palabra++;
            letras = 0;
        }
    }

    return palabras;
}


// -- PDF
// -- save PDF right now!
Boolean deboIniciarPDF 	= false;
/**
 * 'p' sets deboIniciarPDF. In the next draw, iniciarPDF opens the recording and sets
 * deboTerminarPDF, and the same draw closes it with terminarPDF.
 */
Boolean deboTerminarPDF 	= false;

/**
 * Starts recording drawing calls to a PDF whose name is built from the current date and time
 * parts. The flag changes make draw close the recording later in this frame.
 */
public void iniciarPDF()
{
    // The name joins year(), month(), day(), hour(), minute() and second() as plain numbers
    // without padding.
    beginRecord( PDF, "CAPTURES/PDF/Rise_And_Fall_" + year() + month() + day() + "_" + hour() + minute() + second() + ".pdf" );
    deboIniciarPDF = false;
    deboTerminarPDF = true;
}


/**
 * Clears the flag before endRecord, so the next frame draws normally.
 */
public void terminarPDF()
{
    deboTerminarPDF = false;
    endRecord();
}


/**
 * Draws the truncated current year in large type below the timeline, with the two title lines
 * under it.
 */
public void typography()
{
    float yTitulo = timeLineY + 110;

    // -- N.EW M.EDIA
    // R.ISE AND F.ALL

    textFont( avenirMediumBig, 67);
    // The year text relies on the CENTER alignment left by timeLine, because timeLineAndTitle
    // calls timeLine first and its last label sets CENTER.
    fill( red(blanco), green(blanco), blue(blanco), 160 );
    // The year is truncated, so 1957.9 shows as 1957.
    text( PApplet.parseInt( timeLineCenter ), width / 2, yTitulo );

    String textoA = "·  ·  · N · e · w  |  M · e · d · i · a ·  ·  ·";
    String textoB = "R · i · s · e  |  a · n · d  |  f · a · l · l";

    float yLinea2 = yTitulo + 28;
    float yLinea3 = yLinea2 + 17;

    fill( red(blanco), green(blanco), blue(blanco), 100 );
    textFont( avenirTitle1 );
    textAlign( CENTER );
    text( textoA.toUpperCase(), width / 2, yLinea2 );

    fill( blanco  );
    textFont( avenirTitle1 );
    text( textoB.toUpperCase(), width / 2, yLinea3 );
}

/**
 * Maps a type name to its colour. Any other string, an empty one included, gives black.
 */
public int obtenerColor( String s )
{
    int color;

    color = color( 0, 0, 0 );

    if ( s.equals( "artists" ) ) { color = amarillo; }
    else if ( s.equals( "topics" ) ) { color = azul1; }
    else if ( s.equals( "technicians" ) ) { color = rojo; }
    else if ( s.equals( "musicians" ) ) { color = naranja; }
    else if ( s.equals( "writers" ) ) { color = azul2; }

    return color;
}


/**
 * timeLine must run before typography, because typography reuses the text alignment that timeLine
 * leaves set.
 */
public void timeLineAndTitle()
{
    timeLine();
    typography();
}

/**
 * Keyboard shortcuts: 's' saves a TIFF, digits set zoom, year or map modes, space toggles
 * playback, 'p' arms a PDF, the arrows step the year, and capital letters start scene fades.
 */
public void keyPressed()
{
    if ( key == 's' ) 	save("CAPTURES/BITMAPS/Rise_And_Fall_" + year() + month() + day() + "_" + hour() + minute() + second() + ".tiff" );
    // '1' resets to a full view centred on 1957. Zoom targets 4 and 17 narrow the hugeMap window
    // to 115/4 and 115/17 years.
    if ( key == '1' ) 	{ timeLineCenterD = 1957; zoomD = 1; }
    if ( key == '2' ) 	{ zoomD = 4; }
    if ( key == '3' ) 	{ zoomD = 17; }
    // These strings are read by hugeMap. "NGram" turns that map from bars to curves.
    if ( key == '6' ) 	{ hugeMapMode = "NYTimes"; }
    if ( key == '7' ) 	{ hugeMapMode = "NGram"; }
    if ( key == '8' ) 	{ miniMapMode = "NYTimes"; }
    if ( key == '9' ) 	{ miniMapMode = "NGram"; }

    // keyCode 32 is the space bar.
    if ( keyCode == 32 ) enReproduccion = !enReproduccion;

    if ( key == 'p' ) { deboIniciarPDF = true; }

    if ( key == CODED )
    {
        int paso = 1;
        // The arrow keys move the target one year, clamped to fecha1..fecha2 - 1, the last year
        // with data.
        if ( keyCode == RIGHT ) { if ( timeLineCenter < fecha2 - paso ) { timeLineCenterD += paso; } if ( timeLineCenterD >= fecha2 - paso ) { timeLineCenterD = fecha2 - paso; } }
        if ( keyCode == LEFT )  { if ( timeLineCenter > fecha1 + paso ) { timeLineCenterD -= paso; } if ( timeLineCenterD <= fecha1 ) { timeLineCenterD = fecha1; } }
    }

    // Shift is needed because lower-case letters do not match these tests.
    if ( key == 'M' ) 	iniciarTransicion( "minority report" );
    if ( key == 'T' ) 	iniciarTransicion( "tenori on" );
    if ( key == 'F' ) 	iniciarTransicion( "full huge graph" );
    if ( key == 'O' ) 	iniciarTransicion( "4 tops" );
}

/**
 * Fires once per press, unlike the mousePressed polling in the buttons, so it needs no fallOff.
 */
public void mousePressed()
{
    if ( timeLineHit( mouseY ) )
    {
        // A click inside the timeline strip sets the target year from the mouse x over the full
        // range. Example: width 1280 and mouseX 640 give 1957.5.
        timeLineCenterD = map( mouseX, 0, width, fecha1, fecha2 );
        println( ">> NEW DATE: " + floor( timeLineCenterD ) );
    }
}


// -- Click palette
// -- fallOff evita que un click mantenido dispare la accion en cada cuadro

int fallOff = 0;
/**
 * Shared by every clickable area, and each area lowers it only while the mouse is over that area.
 * Every area checks for zero before it acts.
 */
int fallOffLimit = 10;


// -- Detector de clicks en un area rectangular
public Boolean hiceHit( float x1, float y1, float x2, float y2 )
{
    // Takes corners, not a size. The inequalities are strict, so a mouse exactly on an edge is
    // outside.
    Boolean dentro = false;

    // Only the mouse position is tested. Callers check mousePressed themselves.
    if ( mouseX > x1 && mouseX < x2 && mouseY > y1 && mouseY < y2 )
    {
        dentro = true;
    }

    return dentro;
}


// -- BOTONES -----
// -- Close
public void closeButton()
{
    // Draws an X of half-size 5 at the top-right corner. A click on it calls exit().
    float mitadTrazo = 5;
    float margen = 15;

    // With width 1280 the centre is at 1262.5, 17.5.
    float cx = width - margen - mitadTrazo / 2;
    float cy = 0 + margen + mitadTrazo / 2;

    fill( blanco );
    stroke( red(blanco), green(blanco), blue(blanco), 20 );
    strokeWeight( 2.5f );

    if ( escenarioActual == "detail view" )
    {
        stroke( red(azul3), green(azul3), blue(azul3), 60 );
    }

    // The hit box reaches 10 pixels past each arm, which makes a square of about 30 pixels.
    if ( hiceHit( cx - mitadTrazo - 10, cy - mitadTrazo - 10, cx + mitadTrazo + 10, cy + mitadTrazo + 10 ) )
    {
        stroke( blanco );

        if ( escenarioActual == "detail view" )
        {
            stroke( azul3 );
        }

        // exit() ends the sketch, so the stroke and fallOff lines after it matter only until the
        // sketch stops.
        if ( mousePressed && fallOff == 0 )
        {
            stroke( azul3 );
            exit();
            fallOff = fallOffLimit;
        }

        fallOff--;

        if ( fallOff <= 0 )
        {
            fallOff = 0;
        }
    }

    line( cx - mitadTrazo, cy - mitadTrazo, cx + mitadTrazo, cy + mitadTrazo );
    line( cx - mitadTrazo, cy + mitadTrazo, cx + mitadTrazo, cy - mitadTrazo );
}


/**
 * Draws four text buttons across the top. Each one lightens on hover and starts a scene fade on
 * click, and they share fallOff with every other clickable area.
 */
public void mostrarNavegacion()
{
    // Button centres sit 80 pixels apart around this point. With width 1280 they are Top List 680,
    // Wide View 760, Full View 600 and Split NGram 520.
    float centroX = width / 2 + 40;
    float yBoton = 20;
    float altoBoton = 16;
    float margenY = 9;
    float anchoBoton = 80;

    // -- Boton Top List
    noFill();
    stroke( blanco );
    rectMode( CENTER );
    fill( red(blanco), green(blanco), blue(blanco), 70 );

    // Each hit box is 80 wide and 34 tall (16 plus 9 above and 9 below) and centred on the label.
    // No rectangle is drawn, so the fill only colours the text.
    if ( hiceHit( centroX - anchoBoton / 2, yBoton - altoBoton / 2  - margenY, centroX + anchoBoton / 2, yBoton + altoBoton / 2 + margenY ) )
    {
        fill( blanco );

        if ( escenarioActual == "detail view" )
        {
            stroke( azul3 );
        }

        if ( mousePressed && fallOff == 0 )
        {
            fill( azul3 );
            iniciarTransicion( "4 tops" );
            fallOff = fallOffLimit;
        }

        fallOff--;

        if ( fallOff <= 0 )
        {
            fallOff = 0;
        }
    }

    textAlign( CENTER );
    textFont( avenirMedium, 9 );
    // anchoBoton * 0 leaves the label exactly on centroX.
    text( "> TOP LIST <", centroX - anchoBoton * 0, yBoton + 3 );


    // -- Boton Wide View
    anchoBoton = 80;
    // The next button is 80 pixels to the right.
    centroX = centroX + anchoBoton;

    noFill();
    stroke( blanco );
    rectMode( CENTER );
    fill( red(blanco), green(blanco), blue(blanco), 70 );

    if ( hiceHit( centroX - anchoBoton / 2, yBoton - altoBoton / 2  - margenY, centroX + anchoBoton / 2, yBoton + altoBoton / 2 + margenY ) )
    {
        fill( blanco );

        if ( escenarioActual == "detail view" )
        {
            stroke( azul3 );
        }

        if ( mousePressed && fallOff == 0 )
        {
            fill( azul3 );
            iniciarTransicion( "full huge graph" );
            fallOff = fallOffLimit;
        }

        fallOff--;

        if ( fallOff <= 0 )
        {
            fallOff = 0;
        }
    }

    textAlign( CENTER );
    textFont( avenirMedium, 9 );
    text( "> WIDE VIEW <", centroX - anchoBoton * 0, yBoton + 3 );

    // -- Boton Full View
    anchoBoton = 80;
    // Steps back two widths, to 80 pixels left of the first button.
    centroX = centroX - anchoBoton * 2;

    noFill();
    stroke( blanco );
    rectMode( CENTER );
    fill( red(blanco), green(blanco), blue(blanco), 70 );

    if ( hiceHit( centroX - anchoBoton / 2, yBoton - altoBoton / 2  - margenY, centroX + anchoBoton / 2, yBoton + altoBoton / 2 + margenY ) )
    {
        fill( blanco );

        if ( escenarioActual == "detail view" )
        {
            stroke( azul3 );
        }

        if ( mousePressed && fallOff == 0 )
        {
            fill( azul3 );
            iniciarTransicion( "minority report" );
            fallOff = fallOffLimit;
        }

        fallOff--;

        if ( fallOff <= 0 )
        {
            fallOff = 0;
        }
    }

    textAlign( CENTER );
    textFont( avenirMedium, 9 );
    text( "> FULL VIEW <", centroX - anchoBoton * 0, yBoton + 3 );

    // -- Boton Split NGram
    anchoBoton = 80;
    // One more width to the left, so 160 pixels left of the first button.
    centroX = centroX - anchoBoton;

    noFill();
    stroke( blanco );
    rectMode( CENTER );
    fill( red(blanco), green(blanco), blue(blanco), 70 );

    if ( hiceHit( centroX - anchoBoton / 2, yBoton - altoBoton / 2  - margenY, centroX + anchoBoton / 2, yBoton + altoBoton / 2 + margenY ) )
    {
        fill( blanco );

        if ( escenarioActual == "detail view" )
        {
            stroke( azul3 );
        }

        if ( mousePressed && fallOff == 0 )
        {
            fill( azul3 );
            iniciarTransicion( "tenori on" );
            fallOff = fallOffLimit ;
        }

        fallOff--;

        if ( fallOff <= 0 )
        {
            fallOff = 0 ;
        }
    }

    textAlign( CENTER );
    textFont( avenirMedium, 9 );
    text( "> SPLIT NGRAM <", centroX - anchoBoton * 0, yBoton + 3 );
}


// -- Escenarios
/*
	* Escenario anterior
	* Escenario actual
	* Escenario deseado
	*/

String escenarioAnterior = "cover";
/**
 * Scene names are compared with ==, which matches only while every assignment uses a string
 * literal. escenarioAnterior is what the detail view's go-back button returns to.
 */
String escenarioActual = "cover";
/**
 * Placeholder until the first iniciarTransicion stores the requested scene.
 */
String escenarioDeseado = "meh";
/**
 * Read by hugeMap to pick bars, NGram curves or, for hugeMapMode, "both".
 */
String hugeMapMode = "NYTimes";
String miniMapMode = "NGram";


// -- MOSTRAR ESCENARIOS
public void mostrarEscenarios()
{


    // Draws the scene named in escenarioActual. The name matches one of these blocks, so one scene
    // is drawn per frame.
    if ( escenarioActual == "cover" )
    {
        cover();
    }

    if ( escenarioActual == "minority report" )
    {
        float alturaMapa;

        // Integer arithmetic keeps the top margin at 110/1050 of the height: height 1050 gives
        // 110, height 720 gives 75. The same value is used as the huge map's left x.
        alturaMapa 		 	= height * 110 / 1050;

        // Prints the display size on every frame while this scene is shown.
        println("El display esta a : "+displayWidth+" x "+displayHeight);

        // la altura es proporcional a 110 respecto a 1050

        float xFinMapa = width - 620;

        // The large map shows all five types with a legend in PDFs. It ends 620 pixels short of
        // the right edge to leave room for the small maps.
        hugeMap( alturaMapa, alturaMapa, xFinMapa, height / 4 * 3 - 70, "barras", true, "11111", false, "conLeyenda", "hugeMap" );

        // -- MiniMap
        float altoQuadMap = (height - (height - timeLineY) - alturaMapa ) / 2;
        // altoQuadMap above is (timeLineY - alturaMapa) / 2. Example: height 1050 gives (786 -
        // 110) / 2 = 338, so the mini map and the grid each get half of the space above the
        // timeline.
        float xFinMapa2 = width - 540;

        // Pattern "01101" shows musicians, technicians and writers. ajustarZoom keeps its window
        // near the full range whatever the zoom.
        hugeMap( xFinMapa2, alturaMapa, width - 42, alturaMapa + altoQuadMap - 30, "barras", true, "01101", true, "sinLeyenda", "miniMap" );
        // Pattern "00001" puts only writers in the grid.
        gridMap( xFinMapa2, alturaMapa + altoQuadMap, width - 42, alturaMapa + altoQuadMap * 2, "00001", true );

        lowerTops();   // Mostrar los tops del ano

        mostrarNavegacion(); // Mostrar los botones de navegadores
        timeLineAndTitle(); // Mostrar linea de tiempo y titulo
    }

    if ( escenarioActual == "full huge graph" )
    {
        float margen = 40;
        // The wide view gives the whole width, minus 40-pixel margins, to one map of all five
        // types.
        hugeMap( margen, 110, width - margen, height / 4 * 3 - 70, "barras", true, "11111", false, "conLeyenda", "hugeMap" );
        lowerTops();   // Mostrar los tops del ano
        mostrarNavegacion(); // Mostrar los botones de navegadores
        timeLineAndTitle(); // Mostrar linea de tiempo y titulo
    }

    if ( escenarioActual == "tenori on" )
    {
        float margenX = 20;
        float margenY = 10;

        // Windows up to 1280 wide use one-line labels, and wider ones split names over two
        // shortened lines.
        if ( width <= 1280 )
            gridMap( margenX, margenY, width - margenX, timeLineY - margenY, "11111", false );

        if ( width > 1280 )
            gridMap( margenX, margenY, width - margenX, timeLineY - margenY, "11111", true );

        mostrarNavegacion();
        timeLineAndTitle();
    }

    if ( escenarioActual == "4 tops" )
    {
        float margen = 40;
        // Four equal columns fill the width minus the margins. Writers have no column in this
        // scene.
        float anchoRect = (width - margen * 2) / 4;
        float yInicio = 90;

        // The item count is passed as the row limit, and topsMap stops at 15 rows or at the
        // column's bottom.
        topsMap( margen + anchoRect * 0, yInicio, margen + anchoRect * 0 + anchoRect, timeLineY - 40, "artists", "·Artists·", artists );
        topsMap( margen + anchoRect * 1, yInicio, margen + anchoRect * 1 + anchoRect, timeLineY - 40, "musicians", "·Musicians·", musicians );
        topsMap( margen + anchoRect * 2, yInicio, margen + anchoRect * 2 + anchoRect, timeLineY - 40, "technicians", "·Technicians·", technicians );
        topsMap( margen + anchoRect * 3, yInicio, margen + anchoRect * 3 + anchoRect, timeLineY - 40, "topics", "·Topics·", topics );

        mostrarNavegacion();   // Mostrar los botones de navegadores
        timeLineAndTitle(); // Mostrar linea de tiempo y titulo
    }




    if ( escenarioActual == "detail view" )
    {
        // The white panel ends at the top edge of the timeline strip, timeLineY minus half its
        // 25-pixel height.
        detailView( 0, 0, width, timeLineY - timeLineHeight / 2 );
        timeLineAndTitle();
    }
}


/**
 * Draws four three-row top lists under the timeline, two on each side, leaving the middle free for
 * the year title.
 */
public void lowerTops()
{
    float yLowerTitles = timeLineY + 40;
    float margen = 40;
    // With width 1280: (640 - 40 - 100) / 2 = 250, so the columns start at 40, 290, 760 and 1010.
    float anchoRect = ( (width / 2) - margen - 100) / 2;

    // -- TOPS in a row
    topsMap( margen, 					yLowerTitles, margen + anchoRect,     yLowerTitles + 150, "artists", "·Artists·", 3 );
    topsMap( margen + anchoRect, 		yLowerTitles, margen + anchoRect * 2, yLowerTitles + 150, "musicians", "·Musicians·", 3 );
    topsMap( width / 2 + 120, 	 		yLowerTitles, width / 2 + 120 + anchoRect * 1, yLowerTitles + 150, "technicians", "·Technicians·", 3 );
    topsMap( width / 2 + 120 + anchoRect, 	yLowerTitles, width / 2 + 120 + anchoRect * 2, yLowerTitles + 150, "topics", "·Topics·", 3 );
}


/**
 * Called by ejecutarTransicion while the screen is fully covered. It sets the mode and zoom the
 * new scene needs, rebuilds the detail arrays for the detail view, and then makes the scene
 * current.
 */
public void cambiarEscenario( String escenario )
{
    if ( escenario == "minority report" )
    {
        hugeMapMode = "NYTimes";
        miniMapMode = "NGram";
    }

    if ( escenario == "full huge graph" )
    {
        hugeMapMode = "NGram";
        hugeMapMode = "both";

        zoomD = 1;
        timeLineCenterD = 1957;
    }

    if ( escenario == "detail view" )
    {
        iniciarDetailViz();
    }

    // The swap reads the field escenarioDeseado. ejecutarTransicion passes that same field as the
    // argument, so both name the same scene.
    escenarioAnterior 	= escenarioActual;
    escenarioActual 	= escenarioDeseado;
}


// -- TRANSITION STUFF
Boolean enTransicion 			= false;
/**
 * primeraVezTransicion asks the next ejecutarTransicion to start a fade-in. segundaVezTransicion
 * marks the fade-out that follows the scene swap.
 */
Boolean primeraVezTransicion 	= false;
Boolean segundaVezTransicion 	= false;
/**
 * opacidadActual is the overlay's current alpha, eased each frame toward opacidadD.
 */
float opacidadActual			= 0.0f;
float opacidadD 				= 0.0f;

/**
 * Fades an opaque rectangle in, swaps the scene once it is covered, then fades it out. With
 * friccion 6 the fade-in reaches 254 in 31 frames, and the fade-out from 255 to 0.01 takes 56
 * frames.
 */
public void ejecutarTransicion()
{
    // 1) ARRANQUE
    if ( primeraVezTransicion )
    {
        opacidadD = 255;

        primeraVezTransicion = false;
        segundaVezTransicion = false;
    }
    // Eases the overlay alpha every frame, in both the fade-in and the fade-out.
    opacidadActual = calcularFriccion( opacidadActual, opacidadD, 6 );

    // 2) MEDIO
    noStroke();

    fill( red(azul3), green(azul3), blue(azul3), opacidadActual );

    shapeMode( CORNER );
    // Rect has its style disabled, so this fill sets the overlay colour, and the shape is
    // stretched to the window.
    shape( Rect, 0, 0, width, height );

    // 3) SALIDA: con la pantalla cubierta cambiamos de escenario
    if ( !segundaVezTransicion )
    {
        // The test is 254 rather than 255 because the eased value only approaches its target.
        // calcularFriccion snaps to the exact target only once the step no longer changes the
        // value, which takes many more frames.
        if ( opacidadActual >= 254 )
        {
            // Snaps to fully opaque and sets the target to 0, so the fade-out starts on the next
            // frame.
            opacidadActual = 255;
            opacidadD = 0;

            segundaVezTransicion = true;

            // The new scene is set while nothing is visible, so its first frame appears under the
            // overlay.
            cambiarEscenario( escenarioDeseado );
        }
    }

    // 4) FIN
    if ( segundaVezTransicion )
    {
        // Below 0.01 the overlay counts as gone, and draw stops calling this method.
        if ( opacidadActual <= 0.01f )
        {
            opacidadActual = 0;

            segundaVezTransicion = false;
            enTransicion = false;
        }
    }
}


// -- POSICION INICIAL PARA LA TRANSICION
public void iniciarTransicion( String escenarioDeseado )
{
    // Calling this during a fade restarts the fade-in from the current alpha. It also clears
    // segundaVezTransicion, so the requested scene is swapped in again once the screen is covered.
    this.escenarioDeseado 	= escenarioDeseado;

    // Both flags are read by draw and ejecutarTransicion starting with the next frame.
    primeraVezTransicion 	= true;
    enTransicion 			= true;
}

// -- TOPS MAP
/*
	lista los primeros 'cantidad' nombres del ano actual de un tipo:
	a la izquierda NYTimes, a la derecha NGram
	*/

public void topsMap( float x1, float y1, float x2, float y2, String tipo, String titulo, int cantidad )
{
    // Lists the top items of the current year for one type, NYTimes names on the left and NGram
    // names on the right. Circles show the values, and a click on a circle opens a web search for
    // that name and year.
    shapeMode( CORNERS );
    fill( red(blanco), green(blanco), blue(blanco), 17 );

    float centroX = x1 + (x2 - x1) / 2;
    int colorTipo = obtenerColor( tipo );
    float yNombres = y1 + 7.5f;


    fill( colorTipo );
    textAlign( CENTER );
    textFont( avenirTops );
    text( titulo, centroX, yNombres );

    stroke( blanco );

    stroke( red(blanco), green(blanco), blue(blanco), 70 );


    // A TopData is built on every call, so each frame reads the year arrays again for the
    // truncated current year.
    TopData data = new TopData( tipo, cantidad, PApplet.parseInt( timeLineCenter ) );

    String[] nombresNYT 	= data.getNombresNYT();
    String[] valoresNYT 	= data.getValoresNYT();

    String[] nombresNGram 	= data.getNombresNGram();
    String[] valoresNGram 	= data.getValoresNGram();

    // Rows are 30 pixels apart, and the first row sits 40 pixels below the header.
    float separacionFilas 	= 30.0f;
    float yInicioFilas 		= yNombres + separacionFilas + 10;

    float radioNombre 		= 13.0f;


    float xIzq = 0.0f;
    float xDer = 0.0f;

    float xNGram = 0;
    float xNYT = 0;

    // The starting value of 100 is only used by the loop test before the first row. After that the
    // test reads the previous row's y.
    float yFila = 100.0f;


    // Shows at most cantidad rows and at most 15, and stops when the previous row is within 20
    // pixels of y2.
    for ( int k = 0; k < cantidad && k < 15 && yFila < y2 - 20; k++ )
    {
        yFila = yInicioFilas + separacionFilas * k;

        // NYTIMES ---------------
        xIzq = centroX - radioNombre;
        xDer = centroX + radioNombre;


        String nombreNYT = nombresNYT[k];
        // A value of 0 shows the name as "X" and leaves out the count.
        int mencionesNYT = PApplet.parseInt( valoresNYT[k] );

        if ( mencionesNYT == 0 ) nombreNYT = "X";

        // left: NYTimes

        xNYT = xIzq - separacionFilas / 2 - 8;

        fill( colorTipo );
        textAlign( RIGHT );
        textFont( avenirBlack, 8 );

        // The first row, the top item, uses a larger font.
        if ( k == 0 )
            textFont( avenirBlack, 11 );

        text( nombreNYT.toUpperCase(), xNYT, yFila + 3 );

        textFont( avenirHeavy, 7 );
        fill( red(blanco), green(blanco), blue(blanco), 150 );

        if ( mencionesNYT > 0 ) text( mencionesNYT, xNYT, yFila + 12 );

        // NGRAM -------------
        // right: NGram
        String nombreNGram = nombresNGram[k];

        // el valor NGram va invertido: 0 es el maximo
        float valorNGram = map( PApplet.parseFloat( valoresNGram[k] ), 0, 1, 1, 0 );
        // The raw value is inverted first. Example: raw 0.25 gives 0.75 and then 75. porcentaje
        // stays a float, so the label reads "75.0%".
        float porcentaje = PApplet.parseInt( map( valorNGram, 0, 1, 0, 100 ) );
        String textoPorcentaje = porcentaje + "%";

        // A raw value of 1 or more means no interest, so the name shows as "X" and the percentage
        // is left out.
        if ( valorNGram <= 0 ) nombreNGram = "X";

        // The names sit 36 pixels outside each circle column: 13 for the radius, 15 for half a row
        // and 8 more.
        xNGram = xDer + separacionFilas / 2 + 8;

        fill( colorTipo );
        textAlign( LEFT );
        textFont( avenirBlack, 8 );

        if ( k == 0 )
            textFont( avenirBlack, 11 );

        text( nombreNGram.toUpperCase(), xNGram, yFila + 3 );

        textFont( avenirHeavy, 7 );
        fill( red(blanco), green(blanco), blue(blanco), 150 );

        if ( valorNGram > 0 ) text( textoPorcentaje, xNGram, yFila + 12 );


        // -- Circulos

        // - NYT: diametro relativo entre el ultimo y el primero del top
        float tamanoMax = separacionFilas * 1.5f;
        // Scales each NYTimes value between the last listed row and the top row to a diameter from
        // 45/7 up to 45. Example with values 40, 25 and 10: 45, about 25.7, and about 6.4.
        float diametroNYT = map( PApplet.parseFloat( valoresNYT[k] ), PApplet.parseFloat( valoresNYT[cantidad - 1] ), PApplet.parseFloat( valoresNYT[0] ), tamanoMax / 7.0f, tamanoMax );
        // The NGram diameter is the percentage of 45 pixels: 75% gives 33.75.
        float diametroNGram = tamanoMax * (porcentaje / 100);

        fill( red(colorTipo), green(colorTipo), blue(colorTipo), 160 );

        // revisamos interaccion circulo
        if ( hiceHit( xIzq - diametroNYT / 2,   yFila - diametroNYT / 2, xIzq + diametroNYT / 2, yFila + diametroNYT / 2 ) &&  nombreNYT != "X" )
        {
            // The hit box is the circle's bounding square, and a name shown as "X" is not
            // clickable.
            fill( blanco );

            if ( mousePressed && fallOff == 0 )
            {
                // Builds the query from the first two words of the name. A one-word name gives
                // "name+" followed by the year.
                String[] partes = separarTexto( nombreNYT, false );
                String busqueda = partes[0] + "+" + partes[1];
                String anioBusqueda = "" + PApplet.parseInt( timeLineCenter );

                // open() passes the URL to the system's default handler, normally the browser.
                open( "https://www.google.com/?gws_rd=ssl#safe=off&q=" + busqueda + "+" + anioBusqueda );
                fill( 255 );


                fallOff = fallOffLimit;
            }

            fallOff--;

            if ( fallOff <= 0 )
            {
                fallOff = 0;
            }
        }

        noStroke();
        // circulo NYT >> diametroNYT
        shapeMode( CENTER );
        shape( Ellipse, xIzq, yFila, diametroNYT, diametroNYT );

        fill( red(colorTipo), green(colorTipo), blue(colorTipo), 160 );

        // Same hover and click handling for the NGram circle, with its own bounding square.
        if ( hiceHit( xDer - diametroNGram / 2,   yFila - diametroNGram / 2, xDer + diametroNGram / 2, yFila + diametroNGram / 2 ) && nombreNGram != "X" )
        {
            fill( blanco );

            if ( mousePressed && fallOff == 0 )
            {
                String[] partes = separarTexto( nombreNGram, false );
                String busqueda = partes[0] + "+" + partes[1];
                String anioBusqueda = "" + PApplet.parseInt( timeLineCenter );

                open( "https://www.google.com/?gws_rd=ssl#safe=off&q=" + busqueda + "+" + anioBusqueda );
                fill( 255 );
                fallOff = fallOffLimit;
            }

            fallOff--;

            if ( fallOff <= 0 )
            {
                fallOff = 0;
            }
        }

        // circulo NGRAM -> diametroNGram
        shapeMode( CENTER );
        shape( Ellipse, xDer, yFila, diametroNGram, diametroNGram );

        // centros
        fill( azul3 );
        shapeMode( CENTER );
        // Small dark dots mark each circle's centre.
        shape( Ellipse, xIzq, yFila, 4, 4 );

        fill( azul3 );
        shapeMode( CENTER );
        shape( Ellipse, xDer, yFila, 4, 4 );
    }

    // etiquetas de las columnas

    float yEtiquetas = yNombres + 20;

    // The column labels use the x of the last row drawn. If no row was drawn they stay at x 0.
    fill( red(blanco), green(blanco), blue(blanco), 70 );
    textAlign( RIGHT );
    textFont( avenirMedium, 7 );
    text( "NYTIMES", xNYT, yEtiquetas );

    textAlign( LEFT );
    text( "NGRAM", xNGram, yEtiquetas );
}


// -- TopData
/*
	limite = cantidad de tops de un tipo (cant. nombres)

	Toma la data del ano indicado y la devuelve en objeto TopData
	*/

class TopData
{
    String tipo;
    int limite;
    int fecha;

    String[] rawNYT;
    String[] rawNGrams;

    String[] nombresNYT;
    String[] nombresNGram;
    String[] valoresNYT;
    String[] valoresNGram;


    /**
     * Copies the first limite lines of both top-list files for the given type and year, split into
     * names and values kept as strings.
     */
    TopData( String tipo, int limite, int fecha )
    {
        this.tipo 	= tipo;
        this.limite 	= limite;
        this.fecha 	= fecha;

        // Example: year 1957 reads slot 57. A type other than the five leaves both raw arrays
        // null.
        int indiceAnio = PApplet.parseInt( fecha - fecha1 );

        // -- LLenamos la data cruda con el respectivo TOP

        if ( tipo.equals( "artists" ) )       			rawNYT = artistInfoTopNYT[indiceAnio].getYearValues();
        if ( 			tipo.equals( "artists" ) )       rawNGrams = artistInfoTopNGram[indiceAnio].getYearValues();

        if ( tipo.equals( "musicians" ) )      		rawNYT = musicianInfoTopNYT[indiceAnio].getYearValues();
        if ( 			tipo.equals( "musicians" ) )      rawNGrams = musicianInfoTopNGram[indiceAnio].getYearValues();

        if ( tipo.equals( "technicians" ) )    		rawNYT = technicianInfoTopNYT[indiceAnio].getYearValues();
        if ( 			tipo.equals( "technicians" ) )    rawNGrams = technicianInfoTopNGram[indiceAnio].getYearValues();

        if ( tipo.equals( "topics" ) )         		rawNYT = topicInfoTopNYT[indiceAnio].getYearValues();
        if ( 			tipo.equals( "topics" ) )         rawNGrams = topicInfoTopNGram[indiceAnio].getYearValues();

        if ( tipo.equals( "writers" ) )        		rawNYT = writerInfoTopNYT[indiceAnio].getYearValues();
        if ( 			tipo.equals( "writers" ) )        rawNGrams = writerInfoTopNGram[indiceAnio].getYearValues();


        // -- Guardamos los nombres, los valores
        nombresNYT 	= new String[limite];
        valoresNYT 	= new String[limite];

        nombresNGram 	= new String[limite];
        valoresNGram 	= new String[limite];

        // Each file needs at least limite lines, because each k reads line k of both files.
        for ( int k = 0; k < limite; k++ )
        {
            // Each line is split at commas, and the existing comment names its three fields. A
            // name with a comma in it would be cut at that comma.
            String[] partesNYT = split( rawNYT[k], "," );
            String[] partesNGram = split( rawNGrams[k], "," );

            /*
	  0 --> item Posicion en arreglo
        	  1 --> Valor
        	  2 --> Nombre item
        	  */

            nombresNYT[k] 	= partesNYT[2];
            // Values stay strings here. topsMap parses them when it draws.
            valoresNYT[k] 	= partesNYT[1];

            nombresNGram[k] 	= partesNGram[2];
            valoresNGram[k] 	= partesNGram[1];
        }
    }

    public String[] getNombresNYT() { return nombresNYT; }

    public String[] getValoresNYT() { return valoresNYT; }

    public String[] getNombresNGram() { return nombresNGram; }

    public String[] getValoresNGram() { return valoresNGram; }
}

// -- GRID MAP
// -- cuadritos con el NGram de los ultimos anos de cada item activado en patron

public void gridMap( float x1, float y1, float x2, float y2, String patron, Boolean dosLineas )
{
    // -- Nos llegan items activos
    SortingHat hat = new SortingHat( patron );

    // The SortingHat order interleaves the types, so neighbouring cells take turns between types.
    int totales 				= hat.getTotales();
    String[] positionsTipo 	= hat.getPositionsTipo();
    int[] positionsNo 		= hat.getPositionsNo();


    shapeMode( CORNERS );
    fill( red(blanco), green(blanco), blue(blanco), 17 );


    // -- CROSS CORNERS
    colocarCrucecillas( x1, y1, x2, y2 );

    // Fits a square grid of cells in the area, each showing a five-year NGram block chart. A click
    // on a cell opens the detail view for that item.
    float altoArea = y2 - y1;
    float anchoArea = x2 - x1;
    float lado;

    // Rows and columns both equal the rounded-up square root. Example: 50 items make an 8 by 8
    // grid, and the last 14 cells stay empty.
    int filas = ceil( sqrt( totales ) );
    int columnas = ceil( sqrt( totales ) );

    // Dividing by count + 1 leaves a half-step margin on each side, because cell centres sit at
    // steps 1 to count.
    float pasoX = anchoArea / (columnas + 1);
    float pasoY = altoArea / (filas + 1);
    // vemos que es menor, el ancho o el alto
    lado = 1.0f;

    // The cell side follows the smaller step, so cells stay square and fit in both directions.
    if ( pasoX > pasoY ) lado = pasoY;
    if ( pasoY > pasoX ) lado = pasoX;

    // Runs over the hat's slots in order as the cells are filled row by row.
    int contador = 0;

    float yCentro;
    float xCentro;

    // -- DrawGrid Loop

    float alturaEtiqueta = 18.0f;

    // One-line labels need 10 pixels below the cell, and two-line labels need 18.
    if ( !dosLineas )
    {
        alturaEtiqueta = 10;
    }

    // area del cuadradito donde se colocara el nombre
    float tamanoCelda = lado - 2 * 2 - alturaEtiqueta;

    // cantidad de anos del grafico; queda en 0 si no hay items
    int mostrarAnos = 0;


    // Both loops also stop once every item has a cell, so an incomplete last row ends early.
    for ( int fila = 0; fila < filas && contador < totales; fila++ )
    {
        yCentro = pasoY * (fila + 1) + y1;


        // contador advances with each column, so slot n goes to row n / columnas and column n %
        // columnas.
        for ( int columna = 0; columna < columnas && contador < totales; columna++, contador++ )
        {
            // The lines after this one point itemT at this cell's Data, and the NGram columns
            // further down read it.
            xCentro = pasoX * (columna + 1) + x1;

            // Revisamos el tipo de item para su data
            if ( positionsTipo[contador].equals( "artists" ) ) 			 	itemT = artistInfo[positionsNo[contador]];
            if ( positionsTipo[contador].equals( "musicians" ) ) 	 		itemT = musicianInfo[positionsNo[contador]];
            if ( positionsTipo[contador].equals( "technicians" ) ) 			itemT = technicianInfo[positionsNo[contador]];
            if ( 	positionsTipo[contador].equals( "writers" ) ) 			itemT = writerInfo[positionsNo[contador]];
            if ( 	positionsTipo[contador].equals( "topics" ) ) 			itemT = topicInfo[positionsNo[contador]];

            // -- Dibujamos el marco y luego revisamos si hay hit

            noFill();
            strokeWeight( 1.0f );
            noStroke();
            fill( red(blanco), green(blanco), blue(blanco), 19 );
            noStroke();
            rectMode( CENTER );
            // The cell square is drawn first. The dark vertical line then splits it down the
            // middle.
            rect( xCentro, yCentro, tamanoCelda, tamanoCelda );

            stroke( red(azul3), green(azul3), blue(azul3), 130 );
            // Drawn in the dark colour at alpha 130 from the cell's top edge to its bottom edge.
            line( xCentro, yCentro - tamanoCelda / 2, xCentro, yCentro + tamanoCelda / 2 );

            // ----- NOMBRE DEL ITEM
            String nombre = "meh";

            // The name comes from the index file and is used both for the label and for the detail
            // view title.
            if ( positionsTipo[contador].equals( "artists" ) ) 		 	 nombre = artistNombre[positionsNo[contador]];
            if ( positionsTipo[contador].equals( "writers" ) ) 		 		 nombre = writerNombre[positionsNo[contador]];
            if ( positionsTipo[contador].equals( "technicians" ) ) 		 	 nombre = technicianNombre[positionsNo[contador]];
            if ( positionsTipo[contador].equals( "musicians" ) ) 		 	 nombre = musicianNombre[positionsNo[contador]];
            if ( positionsTipo[contador].equals( "topics" ) ) 			 	 nombre = topicNombre[positionsNo[contador]];

            // With dosLineas the first two shortened words become two label lines. Otherwise the
            // whole name is drawn on one line below.
            String[] partes = separarTexto( nombre, dosLineas );

            fill( blanco );

            textAlign( CENTER );
            textFont( avenirMediumSmall );

            // The two lines sit just under the cell, inside the alturaEtiqueta space kept free
            // below it.
            if ( dosLineas )
            {
                text( partes[0], xCentro, yCentro + (tamanoCelda) / 2 + alturaEtiqueta / 2 + 2 );
                text( partes[1], xCentro, yCentro + (tamanoCelda ) / 2 + alturaEtiqueta + 2 );
            }
            else
            {
                text( nombre, xCentro, yCentro + (tamanoCelda) / 2 + alturaEtiqueta / 2 + 4 );
            }



            // The type colour fills the NGram dots below.
            int colorTipo = obtenerColor( positionsTipo[contador] );

            // MOUSE hit handler para abrir vista en detalle
            if ( hiceHit( xCentro - (tamanoCelda ) / 2, yCentro - (tamanoCelda ) / 2, xCentro + (tamanoCelda ) / 2, yCentro + (tamanoCelda ) / 2 ) )
            {
                fill( red(blanco), green(blanco), blue(blanco), 50 );
                noStroke();
                rectMode( CENTER );
                rect( xCentro, yCentro, tamanoCelda, tamanoCelda );


                // A click stores the item, builds its detail arrays and starts the fade to the
                // detail view.
                if ( mousePressed && fallOff == 0 )
                {
                    // These three fields are what iniciarDetailViz and detailView read.
                    // cambiarEscenario calls iniciarDetailViz again once the screen is covered.
                    individuoPos 	= positionsNo[contador];
                    individuoType 	= positionsTipo[contador];
                    individuoNombre 	= nombre;

                    iniciarDetailViz();

                    iniciarTransicion( "detail view" );
                    fallOff = fallOffLimit;
                }

                fallOff--;

                if ( fallOff <= 0 )
                {
                    fallOff = 0;
                }
            }

            // -- mostramos los ultimos X anos alrededor del ano actual
            mostrarAnos = 5;

            // 5 / 2 is 2 in integer division, so the window starts two years before the centre.
            // Example: centre 1957.6 gives parseInt(1955.6) = 1955, so the years shown are 1955 to
            // 1959.
            int ano1Graf = PApplet.parseInt( timeLineCenter - floor( mostrarAnos / 2 ) );

            int[] anos = new int[mostrarAnos];

            // -- Hacemos un arreglo con los X anos a graficar
            for ( int k = 0; k < mostrarAnos; k++ )
            {
                // The five consecutive years shown, oldest first.
                anos[k] = ano1Graf + k;
            }

            float[] ngramParcial 	= new float[mostrarAnos];

            for ( int k = 0; k < mostrarAnos; k++ )
            {
                // The NGram index is found by linear mapping over the whole range. Example with
                // 115 values: 1957 maps to 56.5, and floor gives 56.
                int cantidadNGrams = itemT.getCantidadNGrams();
                // The range maps to 0 and n - 1, so the first and last years land on the first and
                // last values.
                int indiceNGram  = floor( map( anos[k], fecha1, fecha2, 0, cantidadNGrams - 1 ) );
                ngramParcial[k] = 1.0f;

                // Years that map outside the series get 1.0, meaning no interest, which later
                // becomes an empty column.
                if ( indiceNGram >= 0 && indiceNGram < cantidadNGrams )
                {
                    ngramParcial[k] = itemT.getNGramF( indiceNGram );
                }
                else
                {
                    ngramParcial[k] = 1.0f;
                }
            }

            // -- el valor NGram pasa a altura en bloques
            for ( int k = 0; k < mostrarAnos; k++ )
            {
                // Turns each value into a whole number of dots from 0 to 5, where 1 gives 0 and 0
                // gives 5. Example: 0.3 gives parseInt(3.5) = 3.
                ngramParcial[k] = PApplet.parseInt( map( ngramParcial[k], 1, 0, 0, mostrarAnos ) );
            }

            // --- GRAFICADOR NGRAM: una columna de puntitos por ano

            int contadorBloquesXF = mostrarAnos * mostrarAnos;

            // The matrix is saved and restored so the shift below affects only this cell's dots.
            pushMatrix();

            // Moves the origin half a cell left plus half a column, and half a cell up, so xCentro
            // + dx and yCentro + dy land on the dot centres.
            translate( -tamanoCelda / 2 + (tamanoCelda) /mostrarAnos / 2, -tamanoCelda / 2 );

            // The loop covers five columns of five dots, and contadorBloquesXF limits the total to
            // 25.
            for ( int contadorBloques = 0; contadorBloques < mostrarAnos && contadorBloquesXF > 0; contadorBloques++ )
            {
                float dx = (tamanoCelda) /mostrarAnos * contadorBloques;

                for ( int i = 0; i < mostrarAnos && contadorBloquesXF > 0; contadorBloquesXF--, i++ )
                {
                    float dy = (tamanoCelda) /mostrarAnos * i;
                    float ancho = (tamanoCelda) /mostrarAnos - 1;

                    // Row i gets a threshold from 5 at the top (i 0) down to 1 at the bottom (i
                    // 4).
                    float altura = map( i, 0, mostrarAnos, mostrarAnos, 0 );

                    // A column lights the rows whose threshold is at or below its value. Example:
                    // a value of 3 lights rows 2, 3 and 4, which are the bottom three.
                    if ( ngramParcial[contadorBloques] >= altura )
                    {
                        fill( colorTipo );
                        noStroke();

                        shapeMode( CENTER );
                        shape( Ellipse, xCentro + dx, yCentro + dy, ancho, ancho );
                    }
                }
            }

            popMatrix();
        }
    }

    // mostrarAnos is 5 once any cell is drawn and 0 when there are no items, so the title reads
    // "5-YEAR" or "0-YEAR".
    String titulo = "// " + mostrarAnos + "-YEAR NGRAM";
    float yTitulo = y1 - 10;
    float xTitulo = x1;

    // -- Titulo

    fill( red(blanco), green(blanco), blue(blanco), 210 );
    textAlign( LEFT );
    textFont( avenirBlack, 9.5f );
    text( titulo, xTitulo, yTitulo );
}


// -------- HUGE MAP

Boolean estatico = true;

/**
 * Draws one row per item of the pattern across a year window: bars of yearly NYTimes article
 * counts, NGram curves, or both. Hover shows a tooltip, and a click opens the item's detail view.
 */
public void hugeMap( float x1, float y1, float x2, float y2, String tipo, Boolean lineas, String patron, Boolean ajustarZoom, String leyenda, String nombre )
{
    /*
	  + x1,y1,x2,y2 		region donde se realiza el dibujado
	  + tipo 				tipo de grafica: barras o bolas
	  + lineas 				mostrar divisorias
	  + patron 				tipos de items a mostrar
	  + ajustarZoom			ventana de anos fija al hacer zoom
	  + leyenda 			"conLeyenda" escribe los nombres al exportar PDF
	  + nombre 				"hugeMap" o "miniMap", elige el modo a usar
	  */

    Boolean dibujarBarras = true;
    // Bars are drawn unless this map's own mode is "NGram". Curves are drawn when that mode is
    // "NGram" or when hugeMapMode is "both", and "both" affects the mini map too.
    Boolean dibujarNGram = false;

    // The string comparisons here match because hugeMapMode, miniMapMode and nombre are always set
    // from literals.
    if ( hugeMapMode == "both" ) dibujarNGram = true;

    if ( nombre == "hugeMap" && hugeMapMode == "NGram" )
    {
        dibujarBarras = false;
        dibujarNGram = true;
    }

    if ( nombre == "miniMap" && miniMapMode == "NGram" )
    {
        dibujarBarras = false;
        dibujarNGram = true;
    }

    // A new SortingHat is built every frame, so changing the pattern needs no cached state.
    SortingHat hat = new SortingHat( patron );
    shapeMode( CORNERS );

    fill( red(blanco), green(blanco), blue(blanco), 17 );

    // -- CROSS CORNERS
    colocarCrucecillas( x1, y1, x2, y2 );

    // -- Sub Titulo
    String subtitulo = "// N.Y.TIMES MENTIONS";

    // The subtitle names the NGram data whenever curves are drawn, even when bars are drawn as
    // well.
    if ( dibujarNGram ) subtitulo = "// GOOGLE'S NGRAM COUNT";

    float yTitulo = y1 - 40;
    float tituloX = x1;

    fill( red(blanco), green(blanco), blue(blanco), 210 );
    textAlign( LEFT );
    textFont( avenirBlack, 9.5f );
    text( subtitulo, tituloX, yTitulo );

    // -- fecha1a y fecha1b son los extremos visibles del display
    float fecha1a = fecha1;
    // With zoom at 1 or below, the window is the full 1900 to 2015 range whatever the centre year.
    float fecha1b = fecha2;

    // Half the range is 57.5 years. With ajustarZoom the half-window is 57.5 / 1.1, about 52.3
    // years. Otherwise it is 57.5 / zoom, so zoom 4 gives 14.4 years on each side.
    if ( zoom > 1 )
    {
        float mediaAncho = fecha2 - fecha1;

        mediaAncho /= 2;

        // con ajustarZoom la ventana no depende del zoom
        float corrector;

        // ajustarZoom ignores the zoom value, so this map only re-centres on the current year.
        if ( ajustarZoom ) 	corrector = mediaAncho / 1.1f;
        else 					corrector = mediaAncho / zoom;

        // - centrado en el centro del timeline
        fecha1a = timeLineCenter - corrector;
        fecha1b = timeLineCenter + corrector;
    }

    // Fancy dates

    float fecha_y = y1 - 15;

    noStroke();

    fill( red(blanco), green(blanco), blue(blanco), 255 );
    textFont( avenirBook, 15 );

    if ( nombre == "miniMap" )
        textFont( avenirMedium, 9 );


    textAlign( LEFT );
    text( floor( fecha1a ), x1, fecha_y );

    textAlign( CENTER );
    float centroX = x1 + (x2 - x1) / 2;
    // The centre label is the year at the middle of the window.
    int fc = floor( map( centroX, x1, x2, fecha1a, fecha1b ) );


    textFont( avenirBook, 15 );
    text( fc, (centroX) , fecha_y );


    textAlign( RIGHT );
    textFont( avenirBook, 15 );

    if ( nombre == "miniMap" )
        textFont( avenirMedium, 9 );

    text( floor( fecha1b ), x2, fecha_y );


    // -- LA LINEA INDICADORA DEL ANO
    strokeWeight( 0.6f );
    stroke( blanco );

    // The vertical year marker can fall outside the map when the window does not contain the
    // current year.
    float xTime = map( timeLineCenter, fecha1a, fecha1b, x1, x2 );

    line( xTime, y1, xTime, y2 );

    fill( blanco );
    shapeMode( CENTER );
    shape( Ellipse, xTime, y1, 3, 3 );
    shape( Ellipse, xTime, y2 , 3, 3 );

    // -- MARCADORES DE ANOS EN BASE AL CENTRO
    // -- IZQUIERDA

    int sepMarcadoresDeAnos = 4;
    // Three labels go between the left edge and the centre, and three between the centre and the
    // right edge, a quarter of the half-width apart. A map 1200 wide spaces them 150 pixels apart.
    float anchoAdentro =  (x2 - x1) / 2 / sepMarcadoresDeAnos;

    int year = 1850;

    // The loops start at 1, so labels are not repeated at the edges or the centre, which already
    // have theirs.
    for ( int i = 1; i < sepMarcadoresDeAnos; i++ )
    {
        float v = x1 + anchoAdentro  * i;

        year = floor( map( v, x1, x2, fecha1a, fecha1b ) );

        textAlign( CENTER );
        textFont( avenirMedium, 9 );
        fill( red(blanco), green(blanco), blue(blanco), 105 );
        text( year, v, fecha_y );
    }

    // DERECHA
    for ( int i = 1; i < sepMarcadoresDeAnos; i++ )
    {
        // Mirrors the left loop, counting from the centre.
        float v = centroX + anchoAdentro  * i;

        year = floor( map( v, x1, x2, fecha1a, fecha1b ) );

        textAlign( CENTER );
        textFont( avenirMedium, 9 );
        fill( red(blanco), green(blanco), blue(blanco), 105 );
        text( year, v, fecha_y );
    }

    // -- AUXILIARES --------------------------------
    int totales 	= hat.getTotales();
    float yInicio = y1;
    // Each row gets an equal share of the map height. With 350 items in 700 pixels, rows are 2
    // pixels apart.
    float altoArea 	= (y2 - y1) / totales;

    String[] tipos = hat.getPositionsTipo();
    int[] posNo  	= hat.getPositionsNo();

    // -- PARA LOS TOOLTIPS
    String nombreToolTip = "meh";
    float yToolTip 		= 0.0f;
    // The tooltip keeps the last hovered row found in this frame.
    int colorToolTip 	= color( 255, 0, 0 );


    // BARRAS
    for (int i = 0; i < totales; i++ )
    {
        Boolean primerDibujo = true;
        // Row i sits at the top edge of its slot, and the hover tests below cover half a slot
        // above and below it.
        float yDibujo = yInicio + altoArea * i;

        // - Linea para filas
        int separacionFilas = 15;
        // A faint separator line is drawn after every 15 rows, on rows 14, 29, 44 and so on.
        if ( lineas && i % separacionFilas == separacionFilas - 1 )
        {
            strokeWeight( 0.6f );
            stroke( red(blanco), green(blanco), blue(blanco), 55 );
            line( x1, yDibujo, x2, yDibujo );
        }

        // Si es imagen exportable auto show del nombre
        if ( leyenda == "conLeyenda" && deboTerminarPDF )
        {
            String nombreLey = "";

            // Only in the frame being recorded to PDF, each row gets its name to the left of the
            // map.
            if ( tipos[i].equals( "artists" ) 	) nombreLey = artistNombre[posNo[i]];
            if ( tipos[i].equals( "writers" ) 	) nombreLey = writerNombre[posNo[i]];
            if ( tipos[i].equals( "technicians" ) 	) nombreLey = technicianNombre[posNo[i]];
            if ( tipos[i].equals( "musicians" ) 	) nombreLey = musicianNombre[posNo[i]];
            if ( tipos[i].equals( "topics" ) 	) nombreLey = topicNombre[posNo[i]];

            fill( red(blanco), green(blanco), blue(blanco), 120 );
            textAlign( RIGHT );
            textFont( avenirMedium, 6 );

            text( nombreLey, x1 - 13, yDibujo );
        }

        int colorTipo = obtenerColor( tipos[i] );
        fill( colorTipo );

        int totalesCol = 0;

        // The article count sets how far the bar loop runs. The lines after it point itemT at this
        // row's Data.
        if ( tipos[i].equals( "artists" ) 			) 	totalesCol = artistInfo[posNo[i]].getCantidad();
        if ( tipos[i].equals( "musicians" ) 			) 	totalesCol = musicianInfo[posNo[i]].getCantidad();
        if ( tipos[i].equals( "technicians" ) 		) 	totalesCol = technicianInfo[posNo[i]].getCantidad();
        if ( tipos[i].equals( "writers" ) 			) 	totalesCol = writerInfo[posNo[i]].getCantidad();
        if ( 	tipos[i].equals( "topics" ) 			) 	totalesCol = topicInfo[posNo[i]].getCantidad();
        if ( 	tipos[i].equals( "artists" ) ) 		 	itemT = artistInfo[posNo[i]];
        if ( 	tipos[i].equals( "musicians" ) ) 	 		itemT = musicianInfo[posNo[i]];
        if ( 	tipos[i].equals( "technicians" ) ) 		itemT = technicianInfo[posNo[i]];
        if ( 	tipos[i].equals( "writers" ) ) 			itemT = writerInfo[posNo[i]];
        if ( 	tipos[i].equals( "topics" ) ) 				itemT = topicInfo[posNo[i]];

        // -- OFFSET por tipo dentro del ancho de un ano

        float xDiferencia = (x2 - x1) / (fecha1b - fecha1a);

        float xOffset =  0;

        // Each year is split into five slots so that types sharing a year do not overlap. The
        // offsets are: artists 0, musicians 1/5, topics 2/5, technicians 3/5,
        // writers 4/5 of a year. With 1200 px over 115 years a year is about 10.4 px, so each slot
        // is about 2.1 px.
        if ( 	tipos[i].equals( "artists" ) ) 		 	 		xOffset = xDiferencia / 5 * 0;
        if ( 	tipos[i].equals( "musicians" ) ) 	 			xOffset = xDiferencia / 5 * 1;
        if ( 	tipos[i].equals( "topics" ) ) 					xOffset = xDiferencia / 5 * 2;
        if ( 	tipos[i].equals( "technicians" ) ) 				xOffset = xDiferencia / 5 * 3;
        if ( 	tipos[i].equals( "writers" ) ) 					xOffset = xDiferencia / 5 * 4;



        // ultimoAno starts at 1800 so the first article always counts as a change of year.
        int ultimoAno = 1800;
        int lastYear = 1900;
        int contarYear = 0;

        if ( dibujarBarras )
            for (int k = 0; k <= totalesCol; k++ )
            {
                // Articles must be grouped by year in the files. A bar is drawn only when the year
                // changes, at the year that ends, and its size comes from the count gathered since
                // the previous change. One step past the last article the year reads 0, which ends
                // the last year.
                int anio = k < totalesCol ? PApplet.parseInt( itemT.getAno( k ) ) : 0;

                // The count from one change to the next includes the article that causes the
                // change, so it equals the number of articles in the year that is ending. Example:
                // 1950, 1950, 1952 gives 2 for 1950.
                contarYear++;

                // A change ends the previous year. Its count is drawn if that year is in view, and
                // the count is then reset.
                if ( anio != ultimoAno )
                {
                    lastYear = ultimoAno;
                    ultimoAno = anio;

                    Boolean dibujarite = false;

                    // Only years strictly inside the window are drawn, and only if they have more
                    // than one article.
                    if ( lastYear > fecha1a && lastYear < fecha1b && contarYear > 1 ) dibujarite = true;

                    // The bar sits at the start of its year plus the type's offset.
                    float xBarra = map( lastYear, fecha1a, fecha1b, x1, x2 );

                    float anchoBarras = 0;


                    if ( dibujarBarras )
                    {
                        // Bar width is a fraction of a year: 0.3 for 0 articles up to 1.4 for
                        // 1000. Example: 10 articles give 0.311 of a year.
                        anchoBarras = map( contarYear, 0, 1000, 0.3f, 1.4f );


                        shapeMode( CENTER );

                        stroke( 255 );
                        noStroke();

                        // The tipo parameter picks rectangles ("barras") or circles ("bolas"). Any
                        // other value draws nothing.
                        if ( dibujarite && tipo.equals( "barras" ) )
                        {
                            shape( Rect, xBarra + xOffset, yDibujo, xDiferencia * anchoBarras, 4 );
                        }



                        if ( dibujarite && tipo.equals( "bolas" ) )
                        {
                            shape( Ellipse, xBarra + xOffset, yDibujo, xDiferencia * anchoBarras / 1, xDiferencia * anchoBarras / 1 );
                        }
                    }

                    if ( primerDibujo )
                    {
                        // cruz junto a la primera barra de la fila

                        if ( contarYear > 1 )
                        {
                            // The X marker goes beside the first year with more than one article.
                            // The flag is cleared even when that year is out of view, and then no
                            // marker is drawn.
                            pushMatrix();
                            float anchoCSY = 14;

                            float anchoCSW = 3;

                            float diferenciaX = 9;

                            // The marker sits 9 pixels left of the bar's left end.
                            translate( xBarra + xOffset - diferenciaX - xDiferencia * anchoBarras / 2, yDibujo );

                            fill( colorTipo );
                            noStroke();

                            if ( dibujarite )
                            {
                                // Two thin rectangles, turned 45 and 135 degrees, form an X.
                                rotate( radians( 45 ) );
                                shapeMode( CENTER );
                                shape( Rect, 0, 0, anchoCSW, anchoCSY );
                                rotate( radians( 90 ) );
                                shape( Rect, 0, 0, anchoCSW, anchoCSY );
                            }

                            popMatrix();

                            // The marker is attempted once per row.
                            primerDibujo = false;
                        }
                    }

                    // The count restarts at the first article of the new year.
                    contarYear = 0;
                }
            }

        // --- MOUSE X INTERACCION
        if ( mouseY < yDibujo + altoArea / 2 && mouseY > yDibujo - altoArea / 2 && mouseX > x1 && mouseX < x2 )
        {
            // The hovered row gets a brighter line across the map, but only when bars are drawn.
            if ( dibujarBarras )
            {
                // -- RESALTADO DE LINEA
                strokeWeight( 1.5f );
                stroke( red(blanco), green(blanco), blue(blanco), 124 );
                line( x1, yDibujo, x2, yDibujo );
            }
        }

        if ( dibujarNGram )
        {
            // MINI GRAFICADOR Ngram mediante alturas

            int ngramRes = 77;

            noStroke();
            // Curves are translucent, and the hovered row's curve turns opaque with a white
            // outline.
            fill( red(colorTipo), green(colorTipo), blue(colorTipo), 100 );

            // Same row bounds as the highlight above.
            if ( mouseY < yDibujo + altoArea / 2 && mouseY > yDibujo - altoArea / 2 && mouseX > x1 && mouseX < x2 )
            {
                fill( colorTipo );

                strokeWeight( 1.5f );
                stroke( red(blanco), green(blanco), blue(blanco), 244 );
            }

            beginShape();

            // Samples the curve at 77 evenly spaced x positions across the map.
            for ( int k = 0; k < ngramRes; k++ )
            {
                float vx = map( k, 0, ngramRes, x1, x2 );

                float fecha = map( vx, x1, x2, fecha1a, fecha1b );
                int indiceNGram;
                float vy;

                // Years at or outside the range get 1, which puts the curve on the row's baseline.
                if ( fecha <= fecha1 || fecha >= fecha2 )
                {
                    vy = 1;
                }
                else
                {
                    int cantidadNGrams = itemT.getCantidadNGrams();
                    // Maps the year to an index over all n values. Example with 115 values: 1957
                    // gives 57.
                    indiceNGram  = floor( map( fecha,  fecha1,  fecha2,  0, cantidadNGrams ) );

                    vy = 	itemT.getNGramF( indiceNGram );
                }

                // invertimos y graficamos el y
                vy = map( vy, 1, 0, 0, -100 );
                // A value of 1 stays on the row line and 0 rises 100 pixels above it, so curves
                // can cover several rows above.
                vy = yDibujo + vy;

                vertex( vx, vy );
            }

            // These two vertices close the shape along the row line.
            vertex( x2, yDibujo );
            vertex( x1, yDibujo );

            endShape();
        }

        // -- TOOLTIP de la fila bajo el mouse
        if ( mouseY < yDibujo + altoArea / 2 && mouseY > yDibujo - altoArea / 2 && mouseX > x1 && mouseX < x2 )
        {
            // These lines set nombreToolTip to the hovered row's name, and the click test below
            // reads it.
            if ( tipos[i].equals( "artists" ) 			) nombreToolTip = artistNombre[posNo[i]];
            if ( tipos[i].equals( "writers" ) 			) nombreToolTip = writerNombre[posNo[i]];
            if ( tipos[i].equals( "technicians" ) 		) nombreToolTip = technicianNombre[posNo[i]];
            if ( tipos[i].equals( "musicians" ) 		) nombreToolTip = musicianNombre[posNo[i]];
            if ( tipos[i].equals( "topics" ) 			) nombreToolTip = topicNombre[posNo[i]];

            // The tooltip y and colour follow the hovered row.
            yToolTip = yDibujo;
            colorToolTip = colorTipo;
        }

        // The hit box covers the same band as the hover test above, so nombreToolTip already holds
        // this row's name when the click is handled.
        if ( hiceHit( x1, yDibujo - altoArea / 2, x2, yDibujo + altoArea / 2 ) )
        {
            if ( mousePressed && fallOff == 0 )
            {
                individuoPos 		= posNo[i];
                individuoType 	= tipos[i];
                // The same three fields as in gridMap, read by the detail view.
                individuoNombre 	= nombreToolTip;

                iniciarDetailViz();

                iniciarTransicion( "detail view" );

                fallOff = fallOffLimit;
            }

            fallOff--;

            if ( fallOff <= 0 )
            {
                fallOff = 0;
            }
        }
    }

    // -- Dibujamos ToolTip

    if ( mouseY < y2 && mouseY > y1 && mouseX > x1 && mouseX < x2 )
    {
        // Width grows 8 pixels per character plus 1. Example: 10 characters give 81 pixels.
        float anchoToolTip = map( nombreToolTip.length(), 0, 1, 1, 9 );
        float altoToolTip = 14;

        // -- RECT
        fill( colorToolTip );
        noStroke();
        rectMode( CENTER );
        // The label box sits one tooltip height above the row, and the triangle below points down
        // to the row.
        rect( mouseX, yToolTip - altoToolTip, anchoToolTip, 17 );

        // -- TRIANGLE
        beginShape();

        // The triangle's tip is at the mouse x on the row line, and its base is 26 pixels wide
        // under the box.
        vertex( mouseX, yToolTip);
        vertex( mouseX - 13, yToolTip - altoToolTip);
        vertex( mouseX + 13, yToolTip - altoToolTip);
        vertex( mouseX, yToolTip );

        endShape();

        // -- TEXT
        fill( azul3 );
        textFont( avenirHeavy, 13 );
        text( nombreToolTip, mouseX, yToolTip- altoToolTip + 4 );
    }
}


public void colocarCrucecillas( float x1, float y1, float x2, float y2 )
{
    // Each corner cross is drawn with a 99 in 100 chance per frame, so crosses briefly drop out
    // now and then.
    if ( random( 100 ) < 99 ) colocarCruz( x1, y1 );

    if ( random( 100 ) < 99 ) colocarCruz( x1, y2 );

    if ( random( 100 ) < 99 ) colocarCruz( x2, y2 );

    if ( random( 100 ) < 99 ) colocarCruz( x2, y1 );
}



/**
 * Draws a small plus sign, 6 pixels across, centred on the point.
 */
public void colocarCruz( float x, float y )
{
    pushMatrix();

    translate( x, y );
    float brazo = 3;

    strokeWeight( 1.0f );
    stroke( red(blanco), green(blanco), blue(blanco), 120 );

    // push and pop keep the translate local to this cross.
    line( 0 + brazo, 0, 0 - brazo, 0 );

    line( 0, 0 + brazo, 0, 0 - brazo );

    popMatrix();
}


// ----------------
// ----- Vista DETALLE
// ----------------

/*
  Vista detallada de un individuo:
  * su NGram completo
  * sus menciones en NYTimes
  * los articulos del ano actual
  */

int individuoPos 		= 1;
/**
 * The item shown before any click selects one. The default name and index are used only for the
 * title and the data lookup.
 */
String individuoType 	= "technicians";
String individuoNombre 	= "Buckminster Fuller";

/**
 * Highest yearly article count of the current item, set by iniciarDetailViz. It scales the mention
 * curve and the bar meter.
 */
float detailNYTimesMaxMention 	= 0.0f;
/**
 * Easing factors for the mention curve and the NGram curve. Higher values ease more slowly.
 */
float friccionNYTimes 		= 7.0f;
float friccionNgrams 		= 6.0f;


// -- Vista Detalle
public void detailView( float x, float y, float ancho, float alto )
{
    // With x 0 this is half the width, the centre of the panel.
    float centroX = (ancho - x) / 2;
    // The graphs' baseline sits 51 pixels above the bottom of the panel.
    float yLinea = alto - 51;

    noStroke();
    fill( blanco );
    shapeMode( CORNERS );
    // White panel behind the whole detail view. The dark text and graphs below are drawn on it.
    shape( Rect, x, y , ancho, alto );

    int colorTipo = obtenerColor( individuoType );
    // -- NGram graph
    float anchoGrafico = 650;
    float altoGrafico = 160;

    stroke( red(colorTipo), green(colorTipo), blue(colorTipo), 180 );
    strokeWeight( 3.0f );
    strokeCap(SQUARE);

    // -- Linea temporal
    line( centroX - anchoGrafico / 2, yLinea, centroX + anchoGrafico / 2, yLinea );

    fill( red(azul3), green(azul3), blue(azul3), 255 );
    textFont( avenirRegular, 11 );
    textAlign( LEFT );
    text( PApplet.parseInt( fecha1 ), centroX - anchoGrafico / 2, yLinea + 19 );
    textAlign( RIGHT );
    text( PApplet.parseInt( fecha2 ), centroX + anchoGrafico / 2, yLinea + 19 );

    // detailItem is selected again every frame from the stored type and index.
    if ( individuoType.equals( "artists" ) ) 	 detailItem = artistInfo[individuoPos];
    if ( individuoType.equals( "musicians" ) ) 	 detailItem = musicianInfo[individuoPos];
    if ( individuoType.equals( "technicians" ) ) detailItem = technicianInfo[individuoPos];
    if ( individuoType.equals( "writers" ) )     detailItem = writerInfo[individuoPos];
    if ( individuoType.equals( "topics" ) )      detailItem = topicInfo[individuoPos];


    // alturas del NGram con detailRes puntos; guardamos el minimo
    float altura = 1.0f;
    // minimoAlturas keeps the lowest sampled value, which is the strongest interest, and the
    // percentage below is measured against it.
    float minimoAlturas = 1.0f;

    // Samples the NGram series at 80 points and eases each displayed height toward its sample, so
    // the curve grows from flat after iniciarDetailViz.
    for ( int k = 0; k < detailRes; k++ )
    {
        int cantidadNGrams = detailItem.getCantidadNGrams();
        // Example with 115 values: k 40 gives index 57.
        int indiceNGram 	= PApplet.parseInt( map( k, 0, detailRes, 0, cantidadNGrams ) );

        // An index at or past the end, or at 0, reads value 0.
        if ( indiceNGram >= cantidadNGrams || indiceNGram <= 0 )
            indiceNGram = 0;

        // These are the targets. detailAlturas holds the eased values that are drawn.
        detailAlturasD[k] = detailItem.getNGramF( indiceNGram );

        // Tracks the lowest value across the samples.
        if ( detailAlturasD[k] < minimoAlturas )
            minimoAlturas = detailAlturasD[k];

        // Keeps the sample that falls in the current year. altura is overwritten further down
        // before it is used.
        if ( PApplet.parseInt( map( k, 0, detailRes, fecha1, fecha2 ) ) == PApplet.parseInt( timeLineCenter ) )
        {
            altura = detailAlturasD[k];
        }

        // detailAlturas must have been created by iniciarDetailViz before the first frame of this
        // scene.
        detailAlturas[k] = calcularFriccion( detailAlturas[k], detailAlturasD[k], friccionNgrams );
    }

    // -- VISUALIZADOR DEL GRAFICO NGRAM

    pushMatrix();

    // The origin moves to the left end of the baseline, so the graph is drawn with negative y
    // going upward.
    translate( centroX - anchoGrafico / 2, yLinea );
    noStroke();

    fill( red(colorTipo), green(colorTipo), blue(colorTipo), 190 );

    beginShape();

    vertex( 0, 0 );

    for ( int k = 0; k < detailRes; k++ )
    {
        // Height is 160 × (1 − value) going up. Example: 0.25 rises 120 pixels.
        vertex( map( k, 0, detailRes, 0, anchoGrafico ),
                altoGrafico * ( map( detailAlturas[k], 0, 1, 1, 0 ) ) * -1 );
    }



    vertex( anchoGrafico, 0 );
    vertex( 0, 0 );

    endShape();


    // The cursor x follows the current year over the full range, whatever the zoom.
    float xCursor = map( timeLineCenter, fecha1, fecha2, 0, anchoGrafico );

    // altura del NGram en el ano del cursor
    int cantidadNGrams = detailItem.getCantidadNGrams();
    // Same index rule as the samples above, applied to the current year.
    int indiceNGram 	= PApplet.parseInt( map( timeLineCenter, fecha1, fecha2, 0, cantidadNGrams ) );
    if ( indiceNGram >= cantidadNGrams || indiceNGram <= 0 )
        indiceNGram = 0;

    float altura1 = detailItem.getNGramF( indiceNGram );

    // The dot sits on the unsmoothed value, so it can lead the eased curve while that curve is
    // still growing.
    float yCursor = map( altura1, 1, 0, 0, 1 ) * altoGrafico * -1;

    strokeWeight( 2.0f );
    fill( red(azul3), green(azul3), blue(azul3), 220 );
    noStroke();
    ellipseMode( CENTER );
    ellipse( xCursor, yCursor - 1, 7, 7 );

    // -- Linea vertical del cursor
    strokeWeight( 1.0f );

    stroke( red(azul3), green(azul3), blue(azul3), 20 );
    // The faint line runs up from the dot by the window height.
    line( xCursor, yCursor - 1, xCursor, yCursor - height );

    popMatrix();


    // -- Visualizador DEL GRAFICO NYTIMES
    pushMatrix();

    translate( centroX - anchoGrafico / 2, yLinea );

    noStroke();
    fill( red(azul3), green(azul3), blue(azul3), 90);

    beginShape();

    vertex( 0, 0 );

    // suavizado de las menciones
    for ( int k = 0; k < fecha2 - fecha1; k++ )
    {
        // Eases each year's displayed count toward the real count with friccion 7, so the mention
        // curve grows over the frames.
        detailMentions[k] = calcularFriccion( detailMentions[k], detailMentionsD[k], friccionNYTimes );
    }

    // Eighty samples cover 115 years, so some years are skipped in the curve.
    for ( int k = 0; k < NYTimesRes; k++ )
    {
        float vx = map( k, 0, NYTimesRes, 0, anchoGrafico );

        // Example: k 79 gives 1900 + 79 × 1.4375 = 2013.6.
        float fecha = map( k, 0, NYTimesRes, fecha1, fecha2 );

        // The year is truncated before the range start is subtracted, so 2013.6 reads slot 113.
        int indice = (int)( PApplet.parseInt( fecha ) - fecha1 );

        if ( indice < 0 || indice >= detailMentions.length ) indice = 0;

        float MentionAlturas = detailMentions[indice];

        // The mention curve is scaled so that the busiest year reaches the full 160 pixels.
        MentionAlturas = map( MentionAlturas, 0, detailNYTimesMaxMention, 0, altoGrafico );

        MentionAlturas *= -1;

        // The curve points give a smooth line between the straight vertices at the two ends.
        curveVertex( vx, MentionAlturas );
    }

    vertex( anchoGrafico, 0 );

    vertex( 0, 0 );
    endShape();

    popMatrix();

    // -- ANO -----
    float anioYmargen = 55;

    // The year label sits 55 pixels above the top of the graph area.
    float yAnio 	= yLinea - altoGrafico - anioYmargen;

    fill( red(azul3), green(azul3), blue(azul3), 40 );

    textFont(avenirBookYear, 34);

    textAlign( CENTER );
    text( PApplet.parseInt( timeLineCenter ), centroX, yAnio);

    // NOMBRE ******
    float yNombre = yAnio - 55;
    fill( red(colorTipo), green(colorTipo), blue(colorTipo), 180 );

    textFont( avenirMediumBig, 37 );
    textAlign( CENTER );
    text( individuoNombre, centroX, yNombre );

    // ---- NYTIMES DATABOX: barritas con las menciones del ano actual

    int cantidadBarras = 6;
    int anchoBarras = 25;

    // Integer division: 25 / 6 is 4, so the six bars sit 4 pixels apart and each is 3 pixels tall.
    float alturaTalla 		= anchoBarras / cantidadBarras;

    float xInicio = centroX - 70;
    float yInicio = yAnio;

    // Slot of the current year in the mention arrays. Example: 1957 gives 57.
    int contAlturas 	= PApplet.parseInt( timeLineCenter - fecha1 );

    // Years outside the range read slot 0.
    if ( contAlturas < 0 || contAlturas >= fecha2 - fecha1 ) contAlturas = 0;

    float menciones = detailMentions[contAlturas];

    // Maps this year's eased count to 0 through 7 and truncates. Half of the maximum gives 3.5,
    // which lights 3 bars, and only the maximum itself lights all 6.
    int barrasPrendidas = PApplet.parseInt( map( menciones, 0, detailNYTimesMaxMention, 0, cantidadBarras + 1 ) );

    for ( int k = 0; k < cantidadBarras; k++ )
    {
        float vy = yInicio - k * alturaTalla;

        noStroke();
        fill( red(azul3), green(azul3), blue(azul3), 30 );

        // The bars are numbered from the bottom up, so the lit ones form a column from the bottom.
        if ( k < barrasPrendidas )
            fill( colorTipo );

        shapeMode( CENTER );
        shape( Rect, xInicio, vy - 1.5f, anchoBarras, alturaTalla - 1 );
    }

    float xTexts = xInicio - anchoBarras - 8;

    fill( red(azul3), green(azul3), blue(azul3), 150 );
    textAlign( RIGHT );
    textFont( avenirHeavy, 10 );
    text( "NYTIMES MENTIONS FOR THIS YEAR", xTexts, yAnio - 3 );

    // Shows this year's eased count over the item's total number of articles.
    String textoMenciones = PApplet.parseInt( menciones ) + " / "  + cantidadMentionsDeEsteIndividuo;

    fill( colorTipo );
    textAlign( RIGHT );
    text( textoMenciones, xTexts, yAnio - 3 - 12 );


    // ----- NGRAM DATABOX: circulo a la derecha del ano

    float areaCirculo = 31;

    // The NGram circle sits 70 pixels right of centre, mirroring the bar meter 70 pixels to the
    // left.
    float xCentro 	= centroX + 70;
    float yCentro 	= yAnio - 12 - 1;

    // circulo chiquito
    fill( red(azul3), green(azul3), blue(azul3), 120);
    noStroke();
    shapeMode( CENTER );
    shape( Ellipse, xCentro, yCentro, 5, 5 );

    // circulo posible
    float ngramAltura = detailItem.getNGramF( indiceNGram );
    // Inverts the current year's value so that a larger circle means more interest.
    altura = map( ngramAltura, 1, 0, 0, 1 );

    fill( red(azul3), green(azul3), blue(azul3), 10 );
    shape( Ellipse, xCentro, yCentro, areaCirculo, areaCirculo );

    // circulo actual
    ngramAltura = detailItem.getNGramF( indiceNGram );
    altura = map( ngramAltura, 1, 0, 0, 1 );

    // The diameter runs from 31/5 to 31. Example: a value of 0.25 inverts to 0.75 and gives 24.8.
    float tamanoCubriendoArea = map( altura, 0, 1, areaCirculo / 5, areaCirculo );

    // The percentage is measured from 1 (no interest) to the lowest sampled value (the strongest),
    // then inverted.
    float porcentaje 	= map( ngramAltura, minimoAlturas, 1, 0, 100 );
    // Example: a minimum of 0.2 and a value of 0.4 give 25, which inverts to 75%.
    float porcentajeR 	= map( porcentaje, 0, 100, 100, 0 );

    fill( red(colorTipo), green(colorTipo), blue(colorTipo), 180 );

    shape( Ellipse, xCentro, yCentro, tamanoCubriendoArea, tamanoCubriendoArea );


    // -- Texto al lado del circulo
    xTexts = xCentro + 33;

    fill( red(azul3), green(azul3), blue(azul3), 150 );
    textAlign( LEFT );
    textFont( avenirHeavy, 10 );
    text( "NGRAM INTEREST", xTexts, yAnio - 3 );


    String textoPorcentaje = PApplet.parseInt( porcentajeR ) + "%";

    fill( colorTipo );
    textAlign( LEFT );
    text( textoPorcentaje, xTexts, yAnio - 3 - 12 );


    // Lista de los articulos del ano actual

    float yBase2 = yNombre - 60;

    float margenLinea = 30;

    // Lists the articles of the current year upward from above the name, 30 pixels apart.
    int cantidad = detailItem.getCantidad();
    int monton = 0;						// cantidad de items pintados hasta ahora

    float yArticulo = 100;

    // Stops once a drawn row's y is 50 or less. The starting value of 100 only lets the first pass
    // run.
    for (int k = 0; k < cantidad && yArticulo > 50; k++ )
    {
        int year = PApplet.parseInt( detailItem.getAno( k ) );

        // Only articles whose year equals the truncated current year are listed.
        if ( year == PApplet.parseInt( timeLineCenter ) )
        {
            // monton counts the rows drawn so far, so each one sits 30 pixels above the one
            // before.
            yArticulo = yBase2 - margenLinea * monton;

            rectMode( CORNERS );

            stroke( 0, 0, 0, 50 );
            noFill();
            fill( azul3 );

            textAlign( RIGHT );
            textFont( avenirRegular, 13 );
            // The title is right-aligned just left of centre, and the URL is left-aligned just
            // right of it.
            text( '"'+detailItem.getTitulo( k )+'"', centroX - 7, yArticulo + 3.5f );

            String link = detailItem.getUrl( k );

            fill( red(azul3), green(azul3), blue(azul3), 40 );
            textAlign( LEFT );
            textFont( avenirRegular, 13 );
            text( link, centroX + 7, yArticulo + 3.5f );

            // The whole width of the row is the hit band. A click opens the article's URL.
            if ( hiceHit( 0, yArticulo - margenLinea / 2, width, yArticulo + margenLinea / 2 ) )
            {
                fill( red(azul3), green(azul3), blue(azul3), 10 );
                noStroke();
                rect( 0, yArticulo - margenLinea / 2, width, yArticulo + margenLinea / 2 );

                if ( mousePressed && fallOff == 0 )
                {
                    // The URL text from the file is passed to open() as it is.
                    open( link );

                    fallOff = fallOffLimit;
                }

                fallOff--;

                if ( fallOff <= 0 )
                {
                    fallOff = 0;
                }
            }

            monton++;
        }
    }

    // -- boton GO BACK
    float margen = 110;

    // The GO BACK hit box is 110 wide and 20 tall, below the baseline.
    float p1X = centroX - margen  / 2;
    float p1Y = yLinea + 16;

    float tamanoArea = 20;
    float p2X = centroX + margen / 2;
    float p2Y = yLinea + tamanoArea + 16;

    fill( azul3 );

    // The label is drawn dark and turns the type colour on hover.
    if ( hiceHit( p1X, p1Y, p2X, p2Y ) )
    {
        fill( colorTipo );

        if ( mousePressed && fallOff == 0 )
        {
            // Returns to the scene that was current before the detail view opened.
            iniciarTransicion( escenarioAnterior );
            fallOff = fallOffLimit ;
        }

        fallOff--;

        if ( fallOff <= 0 )
        {
            fallOff = 0 ;
        }
    }

    textFont( avenirBlack, 9 );
    textAlign( CENTER );
    text( "<< GO BACK", centroX, yLinea + 28 );
}

// -- propiedades de la vista detalle
int detailRes 		= 80;
/**
 * Number of samples across the NGram and mention curves. detailAlturas and detailAlturasD are
 * sized by detailRes.
 */
int NYTimesRes 	= 80;

/**
 * The eased heights that are drawn. iniciarDetailViz starts them at 1, a flat curve.
 */
float[] detailAlturas;
/**
 * Targets for the heights above, refilled from the item's NGram values every frame.
 */
float[] detailAlturasD;
float[] detailMentions;
float[] detailMentionsD;

// individuoPos -> no. de individuo
// individuoType -> str tipo individuo

int cantidadMentionsDeEsteIndividuo;

// -- Comenzar con el display
public void iniciarDetailViz()
{
    // Builds new NGram height arrays and per-year mention counts for the selected item. It must
    // run before detailView draws that item.
    float[] alturas = new float[detailRes];
    float[] alturasD = new float[detailRes];

    // Heights start at 1, meaning no interest, so the NGram curve grows upward from the baseline
    // as it eases.
    for (int i = 0; i < detailRes; i++) { alturas[i] = 1; alturasD[i] = 0; }

    // New arrays replace the old ones, so a new item starts its animation from flat.
    detailAlturasD 	= alturasD;
    detailAlturas 	= alturas;

    // - las menciones NYTimes por ano desde fecha1 hasta fecha2

    int anios 				= PApplet.parseInt( fecha2 - fecha1 );
    // One slot per year from fecha1 up to fecha2 − 1, 115 with the defaults. The displayed counts
    // start at 0 and rise toward the real counts.
    float	[]mentionBlancas 		= new float[anios];
    float	[]mentionBlancasD 		= new float[anios];

    // todas arrancan en 0
    for (int i = 0; i < anios; i++ )
    {
        mentionBlancas[i] 	= 0;
        mentionBlancasD[i] 	= 0;
    }

    // The item is found from the type string and the index set by the clicked cell or row.
    if ( individuoType.equals( "artists" ) ) 		 detailItem = artistInfo[individuoPos];

    if ( individuoType.equals( "musicians" ) ) 	 	 detailItem = musicianInfo[individuoPos];

    if ( individuoType.equals( "technicians" ) ) 		 detailItem = technicianInfo[individuoPos];

    if ( individuoType.equals( "writers" ) ) 	  detailItem = writerInfo[individuoPos];

    if ( individuoType.equals( "topics" ) ) 	  detailItem = topicInfo[individuoPos];

    // -- Bucle de mentions

    cantidadMentionsDeEsteIndividuo = detailItem.getCantidad();

    // The largest yearly count found so far, kept to scale the curve.
    float mentionBlancasMax = 0.0f;

    // Bins each article by year. Example: an article from 1957 goes to slot 57.
    for ( int i = 0; i < cantidadMentionsDeEsteIndividuo; i++ )
    {
        int anio = PApplet.parseInt( detailItem.getAno( i ) );
        // Year minus range start gives the slot.
        int pos = (int)( anio - fecha1 );

        // Articles dated outside the range are counted in slot 0, the first year.
        if ( pos < 0 || pos >= fecha2 - fecha1 ) pos = 0;

        println("QUEREMOS EL ANO: " +pos +" cuando detmentionsdt lenght = "+mentionBlancasD.length);

        // Each article adds one to its year's target count.
        mentionBlancasD[pos] += 1; // incremento

        if ( mentionBlancasD[pos] > mentionBlancasMax )
            mentionBlancasMax = mentionBlancasD[pos];
    }

    // The target counts and the maximum are published for detailView, while the displayed counts
    // start from 0.
    detailNYTimesMaxMention = mentionBlancasMax;
    detailMentionsD = mentionBlancasD;
    detailMentions = mentionBlancas;
}


// -- Time Line STUFF
/*
	* (fecha1 a fecha2) la ventana de anos
	* Marker central que sigue al click
	*/


float zoom 				= 1;
/**
 * zoom is the eased value and zoomD the target. The target starts at 2, so the view zooms in from
 * 1 over the first frames.
 */
float zoomD 			= 2;

/**
 * Year range covered by the data. Both the index math and the yearly arrays depend on it.
 */
float fecha1 			= 1900;
float fecha2 			= 2015;
/**
 * Easing factor for the zoom.
 */
float zoomFriccion 		= 7;

/**
 * Read at construction from the default alto of 720, giving 540, until sizeProperties recomputes
 * it from the real height.
 */
float timeLineY			= alto / 4 * 3;

/**
 * Eased centre year, which every scene reads.
 */
float timeLineCenter 	= 1910;
/**
 * Target centre year, set by keys, clicks, playback and scene changes.
 */
float timeLineCenterD 	= 1910;
/**
 * Easing factor for the centre year.
 */
float timeLineCenterFriccion 	= 5;

/**
 * Height of the timeline strip. Hit tests use half of it above and below timeLineY.
 */
float timeLineHeight 	= 25;

/**
 * Eases zoom and the centre year toward their targets. calcularFriccion lands exactly on the
 * target, so these inequalities become false once it is reached.
 */
public void zooming()
{
    // -- Zooming
    if ( zoom != zoomD )
        zoom  	 = calcularFriccion( zoom,  zoomD, 		zoomFriccion );

    // With friccion 5 a jump of 10 years drops to under a year after 14 frames.
    if ( timeLineCenter != timeLineCenterD )
        timeLineCenter  	 = calcularFriccion( timeLineCenter,  timeLineCenterD, 		timeLineCenterFriccion );
}

// -- Time Line
public void timeLine()
{
    // Draws the strip across the full width, a marker at the current year, a hover block under the
    // mouse, and year labels with ticks.
    noStroke();
    fill( red(blanco), green(blanco), blue(blanco), 3 );
    shapeMode( CENTER );
    shape( Rect, width / 2, timeLineY, width, timeLineHeight );
    noFill();

    strokeWeight( 0.5f );
    stroke( blanco );

    // The marker maps the year over the full window width and ignores zoom.
    float xD = map( timeLineCenter, fecha1, fecha2, 0, width );

    float yD = timeLineY + timeLineHeight + 1;

    line( xD, timeLineY, xD, yD );
    line( xD, timeLineY, xD, timeLineY - timeLineHeight - 1 );

    shapeMode( CENTER );
    fill( blanco );
    noStroke();
    shape( Ellipse, xD, yD, 4, 4 );
    shape( Ellipse, xD, timeLineY - timeLineHeight - 1, 4, 4 );

    int year = 0;

    // Only the mouse y is tested, so the hover block appears at any x inside the strip.
    if ( timeLineHit( mouseY ) )
    {
        noStroke();
        fill( red(blanco), green(blanco), blue(blanco), 80);
        shapeMode( CENTER );
        shape( Rect, mouseX, timeLineY, 10, timeLineHeight );
    }


    // Visualizador de anios marcadores
    int div = 15;

    // 46 positions: every third gets a year label (16 labels), and the rest get short ticks.
    for (int i = 0; i < div * 3 + 1; i++ )
    {
        // width / 45 is integer division. With width 1280 the step is 28, so the last label sits
        // at 1260.
        float v = 0 + i * (width / (div * 3) );

        // Labels fall on i 0, 3, 6 and so on, with two ticks between each pair.
        if ( i % 3 == 0 ) // ano cada 3
        {
            // Example: width 1280, i 3 and v 84 give floor(1907.5) = 1907.
            year = floor( map( v, 0, width, fecha1, fecha2) );

            textFont( avenirMedium, 8 );
            textAlign( CENTER );
            fill( red(blanco), green(blanco), blue(blanco), 190);
            noStroke();
            text( year, v, timeLineY + 3 );
        }
        else  // linea
        {
            // The weight is picked at random each frame from a range only 0.01 wide.
            strokeWeight( random( 0.5f, 0.51f ) );
            stroke( red(blanco), green(blanco), blue(blanco), 80 );

            line( v, timeLineY, v, timeLineY + timeLineHeight / 8);
            line( v, timeLineY, v, timeLineY - timeLineHeight / 8 );
        }
    }
}

/**
 * Tests only the vertical band of the strip: y strictly between timeLineY − 12.5 and timeLineY +
 * 12.5.
 */
public Boolean timeLineHit( float posY )
{
    Boolean dentro = false;

    // Strict bounds, so the edges of the band are outside it.
    if ( posY > timeLineY - timeLineHeight / 2 && posY < timeLineY + timeLineHeight / 2 )
    {
        dentro = true;
    }

    return dentro;
}



/**
 * Starts the sketch full screen on a black background, with the stop button hidden.
 */
public static void main(String args[]) {
        // The sketch class name must be the last default, because PApplet.main treats it as the
        // class to run.
        String[] defaults = {"--full-screen", "--bgcolor=#000000", "--hide-stop" ,"rise_and_fall__17"};
        // Extra arguments are appended after the class name and become sketch arguments.
        if (args != null) {
            PApplet.main(concat(defaults, args));
        } else {
            PApplet.main(defaults);
        }
    }
}
