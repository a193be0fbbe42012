package com.sydario.gimmyrun;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import java.util.Arrays;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Game logic in this class runs from onDrawFrame, apart from the deal or resume queued by the
 * constructor. The many fields below are therefore read and changed step by step, frame after
 * frame, and the layout fields are recomputed in onSurfaceChanged whenever the surface size
 * changes.
 */
public class GameRenderer implements GLSurfaceView.Renderer {

	/**
	 * Cast from the constructor's Context; every save, option, statistic and sound call goes
	 * through it.
	 */
	GameActivity activity;  // activity pointer
	static final boolean debug_app = false;
	/**
	 * Time in nanoseconds of the last frame start, read by the spin loop in onDrawFrame that holds
	 * frames to about 1/30 s each.
	 */
	long startTime;
	
	// dimensioni schermo
	int width;        // gl width
	/**
	 * Pixel size of the surface, set in onSurfaceChanged; height is the base of every conversion
	 * from pixels to drawing units, one unit being height/2 pixels.
	 */
	int height;       // gl height
	/**
	 * Width minus two icon columns of ico_s each; e.g. 1280 x 720 gives ico_s 72 and disp_width
	 * 1136. The hand-card x (c1cpu, copied to c1usr) is the only value derived from it.
	 */
	int disp_width;   // corrected gl width without icons
	// dimensioni icone
	int ico_s;        // icons size (height/10)
	
	//deltas	
	float scale_icona;  // icons scale
	/**
	 * Each scale is a pixel size divided by height, set in SetScale and passed to glScalef, so an
	 * object's size follows the screen height; every matching position field is divided by the
	 * same scale so it still lands on the intended pixel.
	 */
	float scale_gioco;  // bottom playing cards scale
	float scale_pass;   // pass playing cards scale
	float scale_btt;    // buttons scale
	float scale_flags;  // flags scale
	float scale_anim;   // animation matrix scale
	float scale_sfondo; // background scale
	float scale_carta;  // top CPU/USR playing cards scale
	/**
	 * Positions are in drawing units after glScalef: a pixel offset p from the screen centre
	 * becomes p*2/height/scale. A positive x lies left of centre, because the camera in
	 * onDrawFrame looks along +z.
	 */
	float cx;           // x card full view 
	float cxg;          // x scale cards (row1/row2, right)
	float r1x;          // y card full view (row1)
	float r2x;          // y card full view (row2)
	float r_sxdx;       // y card USR selection icons
	float ct1;          // x flags
	float rt1;          // y flags (Player<CPU)
	float rt2;          // y flags (Player<User)
	float c_btt1;       // x button 1
	float c_btt2;       // x button 2
	float c_btt3;       // x button 3
	float c_btt4;       // x button 4
	//posizioni e scale degli elementi a schermo
	float c_pts1;       // x points (left)
	/**
	 * The deadwood readout row drawn by DrawUserDeadwoodPoints, a card step above the user's
	 * visible cards; r_pts_cpu and r_pts_usr sit half a card step above and below the centre for
	 * the two match scores.
	 */
	float r_pts;        // y points (center)
	float c_pts2;       // x points (right)
	float c_pts3;       // x label results
	float c_pts4;       // x label results
	float r_pts_cpu;    // y points CPU
	float r_pts_usr;    // y points USR
	/**
	 * Y of the top icon row, which holds the four icons on the right; ricofb is the bottom row of
	 * the single left icon. Both are half an icon in from the screen edge.
	 */
	float ricofa;
	float ricofb;
	/**
	 * Point total of the CPU's leftover and incomplete-meld cards, set by DeadwoodCPU on each CPU
	 * turn after drawing and reduced by the discard's points during a knock.
	 */
	int deadwoodCPU;    // deadwood points CPU
	//SCORE
	/** STATS */
	int PtsModeCPU;     // PLAYING mode points
	/**
	 * Match score as added by CheckGameOver. With game_mode above 0, a score reaching game_mode
	 * ends the match; with game_mode 0 a single hand decides, and a tie goes to the user.
	 */
	int PtsModeUSR;     // PLAYING mode points
	/**
	 * Point value of each candidate meld in puntiCarte at the same index, from MazzettoPunti.
	 */
	int[] puntiPunti;   // POINTS mode: overall points
	/**
	 * Candidate melds of the user's hand found by SetMazzettiUSR, each a string of concatenated
	 * card codes; null when none were found.
	 */
	String[] puntiCarte;// points mode: cards multilanguage
	/**
	 * Pixel offsets of the moving card's centre from the screen centre at the first and last
	 * frame, positive to the left to match the drawing x axis.
	 */
	int p1;             // anim: start x (px)
	int p2;             // anim: target x (px)
	float cico1l;       // x card mazzo || (left)
	float cico1r;       // x card mazzo || (right)
	float cico2r;       // x card pozzo (right)
	float cico3r;       // x icons row1 (right)
	float cico4r;       // x icons row2 (right)
	float c1cpu;        // x card CPU (row1, left)
	float c1usr;        // x card USR (row1, left)
	float rcpu;         // y card CPU
	float rusr;         // y card USR
	/**
	 * Hand-card sizes from SetScale turned into drawing units at scale_carta; spaz_car_t_cpu and
	 * spaz_car_t_user are the steps between overlapped cards.
	 */
	float spaz_car_w;   // space card width
	float spaz_car_t_user; // space USR cards
	float spaz_car_t_cpu;  // space CPU cards
	float spaz_car_t_base; // space between scale sets
	float spaz_car_t_space;// space scale cards (right>left)
	float spaz_car_wg;  // spaz_car_w scaled (scale_gioco)
	// VARIABILI GRAFICHE
	float shift1 = 0;   // x shift mazzo/scalo (anim)
	// spostamento orizzontale delle carte utente
	float shift2 = 0;   // x shift usr (anim)
	/**
	 * Frames counted toward the next game_time tick; it runs from 0 to tFPS inclusive, so
	 * game_time gains one every tFPS + 1 counted frames.
	 */
	int cFPS; // play counter
	final int tFPS=30; // play counter target (~1sec)
	// COORDINATE TOUCH
	// x, y, w, h, e
	int[][] coord_touch = new int[5][12]; // touch rectangles

	/**
	 * Helper whose AddTop, AddBottom and RemoveTop build the pile arrays, and whose
	 * showReviewDialog is called after each scored hand.
	 */
	utility myutility = new utility();	
	
	//player status
	String carteMazzo[] = new String[0]; // full deck cards
	/**
	 * Both piles keep their top card at index 0: draws read [0] and then call RemoveTop, discards
	 * use AddTop, and only [0] is drawn. An empty array means an empty pile.
	 */
	String cartePozzo[] = new String[0]; // discard cards
	// DATI
	String carteGioco1[] = new String[5]; // scale deck (row1)
	String carteGioco2[] = new String[5]; // scale deck (row2)
	/**
	 * A hand is a string of 3-character codes, so the card count is length/3 and a card's index is
	 * its offset/3. The order matters: it is the drawing order and, for the user, the order in
	 * which melds are searched.
	 */
	String carteCPU=""; // top CPU cards (3-char codes)
	String carteUSR=""; // top user cards (3-char codes)
	/**
	 * Total cards dealt to both hands, twice the saved per-hand option. Each player holds
	 * tot_carte/2, and ContaCarte() equals tot_carte + 1 while the player on turn has drawn and
	 * not yet discarded.
	 */
	int tot_carte = 20;
	//punti usr senza combinazioni
	// valore in punti delle carte non in combinazione
	int deadwoodUSR = 0; // deadwood user cards
	/**
	 * Highest remaining deadwood that still allows a knock when variant is not 2. It is set to 10
	 * by ResetGame and after the deal's upcard lands, or to the upcard's points when variant is 1.
	 */
	int deadwoodLimit = 0; // deadwood limit (for knock)
	/** PARAMETRI GIOCO */
	// carte selezionate, consecutive all'interno di carteUSR
	String multiselect = ""; // multiple selected cards (user)
	/**
	 * Card just taken from the discard pile, by the user in DrawAnim or chosen by MeglioPozzo for
	 * the CPU. It may not be discarded until ScartaCarta or a knock clears it.
	 */
	String cartaForzataPozzo = ""; // drawing and discarding on the same turn not allowed

	// game status
	int variant;
	/**
	 * 0 plays single hands; any other value is the target score of a match. The statistics keep
	 * separate counts for targets 100, 150 and 200.
	 */
	int game_mode; // modalità di gioco: punteggio massimo
	/**
	 * 0 makes the user start, 1 the CPU, and any other value alternates from last_starter (see
	 * NewGame).
	 */
	int start_player;
	/**
	 * True deals all of one hand before the other, starting with the player on turn; false
	 * alternates cards (see DaiCarte).
	 */
	boolean distribution;
	/**
	 * 0 or 1 picks the deck colour directly; 2 or more alternates it each hand from last_deck.
	 */
	int deck;
	/**
	 * Tenths applied to the step between table cards in a meld, 10 keeping 0.17 of a card height;
	 * user_spacing does the same for the user's hand.
	 */
	int game_spacing; // bottom offset up
	int user_spacing = 15;
	/**
	 * At 0 or below, the deal's upcard and the moves after a resume take anim_frames_0 frames,
	 * otherwise anim_frames_1; later draws and discards reuse that frame count.
	 */
	int speed_animation = 0;
	/**
	 * Counter advanced in onDrawFrame only on the user's turn, outside the deal and before game
	 * over. ContinueGame can read it back from gamesave, and CheckGameOver records it in the
	 * best-time and total-time statistics.
	 */
	int game_time; // elapsed game time counter (~sec)
	/**
	 * Only 1 (CPU) and 2 (user) are tested anywhere here.
	 */
	// 2 = turno del giocatore (i touch sono attivi)
	int turno_play = 2; // 1=CPU 2=USER
	/**
	 * Set by CheckGameOver once any meld slot holds cards, which only the knock steps bring about.
	 * It stops the game clock and CPU play and changes what touches do.
	 */
	boolean game_over = false; // game over
	/**
	 * Makes the end sound in DrawGameOver play only once. ContinueGame leaves it true for a
	 * resumed finished hand, so the sound is not replayed.
	 */
	boolean audio_win_lose = false;
	boolean audio=true; // sound on/off
	boolean resume_game=false; // true -> continua partita
	/**
	 * Turn value (1 CPU, 2 user) of the player who started the current hand; it drives the starter
	 * alternation and which pass condition DrawCarteCPU checks.
	 */
	int last_starter=1; // last status start_player
	/**
	 * Deck colour of the current hand, kept so that deck option 2 can alternate it.
	 */
	int last_deck = 1; // last status deck
	/**
	 * Shows the CPU's hand face up; the CPU's cards are also shown face up once game_over is set.
	 */
	boolean show_cpu=false; // show CPU cards face up
	int current_deck = 0; //0 = rossi   1 = blu
	/**
	 * Set when each player has refused or settled the opening upcard. Both true means the opening
	 * offer is over, which enables drawing from the stock and its icon; taking the upcard sets
	 * both at once.
	 */
	boolean passaCPU;
	boolean passaUSR;

	/**
	 * Gin, big-gin and undercut bonuses added in CheckGameOver; big_pts and undercut_pts come from
	 * the options.
	 */
	final int gin_pts = 25; // gin points
	int undercut_pts = 25; // undercut points
	int big_pts = 31; // big gin points
	
	// auto-pass/auto-knock var timeout
	final int passacpu_timeout = 60; // ~2sec
	/**
	 * Frames the CPU pass icon has been shown; setting it to passacpu_timeout hides the icon at
	 * once.
	 */
	int passacpu_count = 0;
	final int knockcpu_timeout = 60; // ~2sec
	/**
	 * The same for the CPU knock icon; it is reset only by ResetGame, so the icon shows once per
	 * hand.
	 */
	int knockcpu_count = 0;
	
	String language = "en";
	
	/**
	 * Cloth colour passed to the background texture loader.
	 */
	int bgcolor = 0; // cloth BG color
	/**
	 * Flipped on every NewGame, so it alternates between hands.
	 */
	boolean ads_1every2play = true; // ads: dialog every 2 play
	/**
	 * Pixel equivalents of shift1 and shift2, recomputed from them before each use as
	 * shift*height/2*scale.
	 */
	int px_shift1;
	int px_shift2; // effettivo valore prendendo in considerazione i pixel dello schermo
	/**
	 * Pixel x of the centre of the card leaving a hand, measured from the left edge; DrawAnim
	 * starts the card at width/2 - xc_start.
	 */
	int xc_start; //posizione di partenza della carta animata
	// indica lo step tra ciascuna carta: dimensioni stack carte
	int car_w, car_h, car_t_cpu, car_t_user; // dimensioni carta
	// dimensioni mini carta
	int _car_w, _car_h; // scaled
	/**
	 * Table card sizes for piles and melds, smaller than hand cards. _car_t_base is both the
	 * margin around the piles and the gap between melds, and _car_t_space is the step inside a
	 * meld.
	 */
	int _car_t_base, _car_t_space; // scaled

	// user interaction dialog
	int question = 0; // 1 = conferma nuova partita
	
	// anim frames
	final int anim_frames_0 = 14; // statico
	/**
	 * Frame counts for one card move. At about 30 frames a second, 14 frames take roughly half a
	 * second and the deal's 3 frames about a tenth.
	 */
	final int anim_frames_1 = 8; // lento
	final int anim_frames_2 = 3; // rapido
	
	// alias resources
	objSfondo objsfondo;
	objIcona objicona;
	objCarta objcarta;
	objCartaBase objcartabase;
	objGameOver objgover;
	objNumero objnumero;
	
	// anim stack/engine
	int anim_frame;
	boolean anim_val; // flag di validazione
	String anim_carta; // carta in movimento
	/**
	 * Destination code: 100 CPU hand, 200 user hand, 501 discard pile, 800-809 row-1 slots and
	 * 810-819 row-2 slots. For the slots, slot = (code - base)/2, and an even code puts the card
	 * in front of the slot while an odd code puts it after.
	 */
	int anim_a; // indice carta in posizione di destinazione
	// indice carta in posizione di partenza
	int anim_da; // + or -
	/**
	 * Frames the current move lasts; set by the handler that starts the move, or left over from
	 * the last move.
	 */
	int anim_frames; // esegui Tot volte
	
	// touch check (controls)
	/** VARIABILI TOUCH */
	int touchX=-1;
	/**
	 * touchX and touchY hold a pending touch in screen pixels, -1 meaning none; TouchManage resets
	 * both after handling or ignoring it.
	 */
	int touchY=-1;
	/**
	 * True while a card is in flight. Every move handler returns at once while it is set, so the
	 * same actioncodes step runs again each frame and only continues after DrawAnim clears it.
	 */
	boolean doanim = false; // indica se fare un'animazione
	
	/**
	 * Translation of the moving card in units of the current scale_anim.
	 */
	float t_x=0, t_y=0; // anim: card translate x/y
	final int CAR_SP=4;
	/**
	 * Number of coord_touch columns scanned by GetTouchID and GetCartaX. The rows of coord_touch
	 * hold x, y, width and height in screen pixels (y down from the top) and the ID to return; a
	 * column set to width and height 0 shrinks its target to a point.
	 */
	int coord_elements=12;
	
	/**
	 * True when the selection is a full meld of three or more cards and does not take the whole
	 * hand.
	 */
	boolean mValido =false; // valido CPU
	
	
	// player actions var (see actioncodes!)
	boolean knock_user_player=true; // knock after the player
	/**
	 * While true, the knock handlers keep looking for one more card to lay off; a pass that finds
	 * none sets it false, and the next call scores the hand.
	 */
	boolean attacco_carta=true; // card attack
	/**
	 * Melds DeadwoodUSR chose for the user, each preceded by |; the string is copied to
	 * mazzettiCaloUsr.
	 */
	String carte_mazzetti=""; // all created set (user)
	/**
	 * User cards outside carte_mazzetti, concatenated in hand order.
	 */
	String carte_deadwood=""; // deadwood !
	// MAZZETTI DURANTE IL CALO
	String mazzettiCaloUsr=""; // knock: points deadwood sets
	/**
	 * Empty when no discard is due, a 3-character card to discard during the knock, and | once
	 * KnockUSR has moved that card; CheckGameOver reads an empty value as big gin.
	 */
	String deadwoodScartoUsr=""; // knock: deadwood discard
	/**
	 * Recomputed by DeadwoodUSR; it enables the knock icon and touch target 989 while no meld is
	 * on the table.
	 */
	boolean canknockUSR=false; // knock bit visibility
	/**
	 * Knock with one deadwood card to discard (userGin) or with none (userBig); these only choose
	 * the extra icon DrawCarteUSR shows.
	 */
	boolean userGin=false; // user gin ready
	boolean userBig=false; // user big ready

	// CPU player status
	String[] arrayCPU = new String[16];
	/**
	 * CPU hand analysis in 16 slots each: arrayCPU holds one leftover card per slot, arrayMazC the
	 * complete melds, arrayMazI the incomplete melds, and arrayMazT 9-character candidates with
	 * --- in place of the absent card. Empty strings are free slots.
	 */
	String[] arrayMazC = new String[16];
	String[] arrayMazI = new String[16];
	String[] arrayMazT = new String[16];
	/**
	 * Scratch results of SequenzaConCarta and TrisConCarta, shared by the CPUelab methods.
	 */
	String seq = "";
	String tri = "";
	/**
	 * CPU melds to lay down in a knock, built by SetMazzettiCaloCpu as | followed by each meld;
	 * the knock handlers take one card from it per move.
	 */
	String mazzettiCaloCpu=""; // knock: points deadwood sets
	// è una singola carta!
	String deadwoodScartoCpu=""; // knock: deadwood discard
	/**
	 * Set by PlayCPU when the CPU knocks, to pick the extra icon in DrawCarteCPU_Knock.
	 */
	boolean cpuGin=false; // CPU gin ready
	boolean cpuBig=false; // CPU big ready
	/**
	 * Current step: empty when idle, otherwise one of CRD (deal), PSM (draw from stock), PSP (take
	 * the discard), SCR (discard), KNKUSR or KNKCPU. Each handler clears it when its step ends.
	 */
	String actioncodes = "";
	
	/**
	 * Runs before any surface exists, so NewGame only queues the CRD deal step and the first
	 * frames carry it out; touch rectangles computed here are rebuilt in onSurfaceChanged.
	 */
	public GameRenderer(Context ctx) {
		
		// alias pointer activity/game/persistence
		activity=(GameActivity) ctx;
		
		// instance gameobjects
		objsfondo = new objSfondo();
		objicona = new objIcona();
		objcarta = new objCarta();
		objcartabase = new objCartaBase();
		objgover = new objGameOver();
		objnumero = new objNumero();
		
		// Starting point for the frame limiter's first wait.
		startTime = System.nanoTime();
		
		//ROM configuration
		language = activity.gamesave.OptionDetectLanguage(activity);
		variant = activity.gamesave.OptionGetVARIANT();
		game_mode = activity.gamesave.OptionGetMODE();
		big_pts = activity.gamesave.OptionGetBigPoints();
		undercut_pts = activity.gamesave.OptionGetUndercutPoints();
		start_player = activity.gamesave.OptionGetSTARTER();
		// The option is cards per hand; e.g. 10 gives tot_carte 20.
		tot_carte = activity.gamesave.OptionGetNCARDS()*2;
		distribution = activity.gamesave.OptionGetDISTRIBUTION();
		deck = activity.gamesave.OptionGetDECK();
		game_spacing = activity.gamesave.OptionGetGAME_SPACING();
		user_spacing = activity.gamesave.OptionGetUSER_SPACING(activity);
		speed_animation = activity.gamesave.OptionGetANIMATION();
		bgcolor = activity.gamesave.OptionGetBGCOLOR();
		show_cpu = activity.gamesave.OptionGetSHOW_CPU();
		audio = activity.gamesave.OptionGetAUDIO();
		last_starter = activity.gamesave.GameGetLASTSTARTER();
		last_deck = activity.gamesave.GameGetLASTDECK();
		resume_game = activity.gamesave.GameGetRESUME();

		// A saved hand resumes from gamesave; otherwise a new match starts with score and clock at
		// zero.
		if(resume_game){
			ContinueGame(true,true);
		} else {
			NewGame(true, true);
		}
		
	}
	
	/**
	 * Derives every size and position from the new pixel size; it runs after a resize or rotation
	 * and before the first frame.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {

		this.width = w;
		this.height = h;
		// Icon size is a tenth of the height, e.g. 72 px on a 720 px surface.
		this.ico_s = this.height/10;
		this.disp_width = this.width-this.ico_s-this.ico_s;

		// customize coordinates here!
		SetScale();
		// Each SetCoords method divides by scales set in SetScale just above, and the touch
		// methods use its pixel sizes, so SetScale must stay first.
		SetCoordsCPUUSR();
		SetCoordsMAZZOSCALO();
		SetCoordsFLAGS();
		SetCoordsICO();
		SetTouchCoordsFix();
		// Touch rectangles also depend on selection and pass state, so this method runs again from
		// Deseleziona, TouchManage and the shift reset.
		SetTouchCoordsVar();

		gl.glViewport(0, 0, this.width, this.height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		float ratio = (float)this.width/this.height;
	    // With the eye 5 units from the z = 0 plane (gluLookAt in onDrawFrame) and the near plane
	    // at 5, that plane spans y -1..1 and x -ratio..ratio. One drawing unit is therefore
	    // height/2 pixels, the basis of every pixel-to-unit conversion here.
	    gl.glFrustumf(-ratio, ratio, -1, 1, 5, 10);	    
	    
	}
	
	
	/**
	 * Runs whenever a GL context is created, so all textures are loaded again; the language and
	 * background colour in use at that moment are baked into them.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig cfg) {
		
		// carica texture bgcolor/oggetti

		objsfondo.loadGLTexture(gl, activity, this.language, this.bgcolor);
		objicona.loadGLTexture(gl, activity, this.language);
		objcarta.loadGLTexture(gl, activity);
		objcartabase.loadGLTexture(gl, activity);
		objgover.loadGLTexture(gl, activity, this.language);
		objnumero.loadGLTexture(gl, activity, this.language);
		
		// OpenGL settings
		gl.glEnable(GL10.GL_BLEND);
		// GL_ONE with one-minus-source-alpha blending expects textures with premultiplied alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

		gl.glClearDepthf(1.0f);
		// Every object is drawn flattened to z = 0 (glScalef with z 0), so with GL_LEQUAL each
		// later draw passes the depth test and layering follows draw order.
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);

		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}
	
	/**
	 * Each frame waits for its 30 fps slot, advances the game clock, handles a pending touch, runs
	 * one step of the current action or of the CPU, and then redraws the whole scene.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

	    // The eye looks from z = -5 toward +z with y up, so world +x appears on the left of the
	    // screen; that is why left-hand positions are positive.
	    GLU.gluLookAt(gl, 0.0f, 0.0f, -5.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
	    
	    // timer 30FPS: 1sec=1000000000nsec
	    // 1 sec=1.000/30=1/30sec=33333333nsec
        while ((System.nanoTime() - startTime) < 33333333L){ /*NOP*/ }
        // With the spin loop just above, which blocks until 33,333,333 ns have passed since the
        // last frame, this caps the rate at about 30 frames a second. tFPS, the icon timeouts and
        // the animation frame counts all assume that rate.
        startTime=System.nanoTime();
	    
        //// render with timer
    	if (_AdManager.adsError) {
    		// While _AdManager.adsError is set, only the ad page is drawn and the game does not
    		// advance.
    		DrawAds(gl);
    		return; // ads error
    	}
    	
    	// The clock runs only while the user is to play outside the deal; CPU turns and game over
    	// do not count.
    	if(!game_over && turno_play==2 && !actioncodes.equals("CRD0000000")){
    		if(cFPS>=tFPS){
    			game_time += 1;
    			cFPS = 0;
    		} else {
    			cFPS += 1;
    		}
    	}
	    // A touch is handled before the step dispatch below, so an actioncodes value it sets runs
	    // in the same frame. A PSM step first lets VerificaMazzo refill the stock, and PlayCPU
	    // runs only when no step is pending on the CPU's turn.
	    if(touchX != -1 && touchY != -1) TouchManage(); // touch controls
	    ///////////////
	    
		if(actioncodes.equals("CRD0000000")){ DaiCarte(); }
		else if(actioncodes.equals("PSM0000000")){ VerificaMazzo(); PescaMazzo(); }
		else if(actioncodes.equals("PSP0000000")){ PescaPozzo(); }
		else if(actioncodes.equals("SCR0000000")){ ScartaCarta(); }
		else if(actioncodes.equals("KNKUSR0000")){ KnockUSR(); }
		else if(actioncodes.equals("KNKCPU0000")){ KnockCPU(); }
		else if(turno_play==1){ PlayCPU(); }

		// Draw order is the layering: table first, then hands, piles, melds and flags, then the
		// moving card, knock icons, scores and fixed icons, and finally the game-over and question
		// panels on top.
		DrawSfondo(gl);
		DrawCarteCPU(gl);
		DrawCarteMazzo(gl);
		DrawCarteScalo(gl);
		DrawCarteUSR(gl);
		DrawFlags(gl);	
		if(doanim){ DrawAnim(gl); }
		DrawCarteCPU_Knock(gl); // sopra tavolo, sopra anim
		DrawUserPointsMode(gl);
		DrawUserDeadwoodPoints(gl);
		DrawIcone(gl);
		DrawGameOver(gl);
		DrawQuestion(gl);
	}

	private void DrawSfondo(GL10 gl){
		
		gl.glPushMatrix();
		// x is stretched by width/height so the background covers the whole width.
		gl.glScalef(this.scale_sfondo, 1, 0);
		gl.glTranslatef(0, 0, 0);
		objsfondo.draw(gl,0);
		gl.glPopMatrix();
		
	}

	private void DrawCarteCPU(GL10 gl){

		// The CPU's cards sit at c1cpu and step right by spaz_car_t_cpu per index, toward more
		// negative x. With no cards nothing is drawn, not even the pass icon.
		if(ContaCarte(1)==0) return; // nessuna carta
		
		// Face up, cards are drawn from last to first so lower indexes cover higher ones; face
		// down, the order is reversed.
		if(game_over || show_cpu){		
		// mostra carte CPU scoperte (da destra a sinistra)
		for(int i=carteCPU.length()/3-1; i>=0; i--){		
			gl.glPushMatrix();
			gl.glScalef(this.scale_carta, this.scale_carta, 0);
			gl.glTranslatef(this.c1cpu-this.spaz_car_t_cpu*i, this.rcpu, 0);
			objcarta.draw(gl, carteCPU.substring((i*3),(i*3)+(3)),"");
			gl.glPopMatrix();
		}} else {
		// mostra carte CPU coperte
		for(int i=0; i<carteCPU.length()/3; i++){
			gl.glPushMatrix();			
			gl.glScalef(this.scale_carta, this.scale_carta, 0);
			gl.glTranslatef(this.c1cpu-this.spaz_car_t_cpu*i, this.rcpu, 0);
			objcartabase.draw(gl, carteCPU.substring((i*3),(i*3)+(3)));
			gl.glPopMatrix();
		}}

		// verifica se icona "passo"
		if((last_starter==1 && passaCPU && !passaUSR && passacpu_count<passacpu_timeout) ||
			(last_starter==2 && passaCPU && passaUSR && passacpu_count<passacpu_timeout)){
			// The CPU pass icon shows for passacpu_timeout frames after the CPU refused the
			// upcard: while the user has not yet answered if the CPU started, or once both have
			// passed if the user started. The counter rises only while the icon is drawn, which is
			// what times it.
			gl.glPushMatrix();
			gl.glScalef(this.scale_pass, this.scale_pass, 0);
			objicona.draw(gl,11);
			gl.glPopMatrix();
			passacpu_count++; // counter start!
		}
		
	}
	
	private void DrawCarteCPU_Knock(GL10 gl){

		// Shown for the first knockcpu_timeout frames of a CPU knock; the gin or big-gin icon is
		// drawn on top at twice the pass scale.
		if(actioncodes.equals("KNKCPU0000") && knockcpu_count<knockcpu_timeout){
			// knock icon
			gl.glPushMatrix();
			gl.glScalef(this.scale_pass, this.scale_pass, 0);
			objicona.draw(gl, 13);
			gl.glPopMatrix();
			if(cpuGin||cpuBig){ // show gin/big
				gl.glPushMatrix();
				gl.glScalef(this.scale_pass*2, this.scale_pass*2, 0);
				if(cpuGin){
					objicona.draw(gl,17);
				} else {
					objicona.draw(gl,18);
				}
				gl.glPopMatrix();
			}
			knockcpu_count++;
		}
		
	}
	
	private void DrawCarteMazzo(GL10 gl){
	
		// bottom left mazzo (coperte)
		if(carteMazzo.length>0){
			gl.glPushMatrix();
			gl.glScalef(this.scale_gioco, this.scale_gioco, 0);
			gl.glTranslatef(this.cx+this.shift1, this.r1x, 0);
			objcartabase.draw(gl, carteMazzo[0]);
			gl.glPopMatrix();
			// Stock icon on the user's turn when nobody has drawn, no card is moving and the
			// upcard offer is over, exactly when touch 500 would draw. Its translation converts
			// the stock position from scale_gioco to scale_btt units so the icon lands on the same
			// pixel.
			if(!game_over && turno_play==2 && ContaCarte()==tot_carte && !doanim && passaCPU && passaUSR){
				// shuffle icon (player)
				gl.glPushMatrix();
				gl.glScalef(this.scale_btt, this.scale_btt, 0);
				gl.glTranslatef((this.cx+this.shift1)*this.scale_gioco/this.scale_btt,
							(this.r1x*this.scale_gioco/this.scale_btt), 0);
				objicona.draw(gl, 9 );
				gl.glPopMatrix();	
			}
		}

		// bottom right mazzo (pozzo)
		if(cartePozzo.length>0){
			gl.glPushMatrix();
			gl.glScalef(this.scale_gioco, this.scale_gioco, 0);
			gl.glTranslatef(this.cx+this.shift1, this.r2x, 0);
			objcarta.draw(gl, cartePozzo[0],"");
			gl.glPopMatrix();
		}

		// centro discarding (allowed + multiselect)
		if(!game_over && turno_play==2 && ContaCarte()>tot_carte &&
			multiselect.length()==3 && !doanim && !cartaForzataPozzo.equals(multiselect)){
			// Discard icon when the user holds the extra card and has exactly one card selected
			// that is not the card just taken from the pile; TouchManage uses the same test for
			// touch 501.
			gl.glPushMatrix();
			gl.glScalef(this.scale_btt, this.scale_btt, 0);
			gl.glTranslatef((this.cx+this.shift1)*this.scale_gioco/this.scale_btt,
							(this.r2x*this.scale_gioco/this.scale_btt), 0);
			objicona.draw(gl, 10 );
			gl.glPopMatrix();	
		// centro shuffle (no carta)
		} else if(!game_over && turno_play==2 && ContaCarte()==tot_carte &&
				!doanim ){
			// Otherwise, before anyone draws, the pile shows the draw icon, since touching it
			// takes the upcard.
			gl.glPushMatrix();
			gl.glScalef(this.scale_btt, this.scale_btt, 0);
			gl.glTranslatef((this.cx+this.shift1)*this.scale_gioco/this.scale_btt,
							(this.r2x*this.scale_gioco/this.scale_btt), 0);
			objicona.draw(gl, 9 );
			gl.glPopMatrix();	
		}
		
	}

	private void DrawCarteScalo(GL10 gl){

		// scale mazza disegnata da destra a sinistra 
		int z=0;
		// Slots are laid out right to left from cxg. Each card moves one step, but z drops by one
		// after each slot, so slot i starts at (cards in earlier slots - i) steps plus i card
		// widths and gaps; e.g. with melds of 3 and 4 cards, slot 1 starts at 2 steps plus one
		// width and gap. DrawAnim's meld targets use the same sum.
		for( int i=0; i<5; i++){
			// The first empty slot ends the row.
			if(carteGioco1[i].equals("")) break;
			for(int j=0; j<carteGioco1[i].length()/3; j++ ){
				String mycarta = carteGioco1[i].substring((j*3),(j*3)+(3));
				gl.glPushMatrix();
				gl.glScalef(this.scale_gioco, this.scale_gioco, 0);
				gl.glTranslatef(this.cxg-z*this.spaz_car_t_space-i*(this.spaz_car_t_base+this.spaz_car_wg)+this.shift1, this.r1x, 0);
				objcarta.draw(gl, mycarta , GetSemeCarta(mycarta));
				gl.glPopMatrix();
				z += 1;
			}
			z -= 1;
		}

		// The same layout for row 2, at r2x.
		int z2=0;
		for( int i=0; i<5; i++){
			if(carteGioco2[i].equals("")) break;
			for(int j=0; j<carteGioco2[i].length()/3; j++ ){
				String mycarta = carteGioco2[i].substring((j*3),(j*3)+(3));
				gl.glPushMatrix();
				gl.glScalef(this.scale_gioco, this.scale_gioco, 0);
				gl.glTranslatef(this.cxg-z2*this.spaz_car_t_space-i*(this.spaz_car_t_base+this.spaz_car_wg)+this.shift1, this.r2x, 0);
				objcarta.draw(gl, mycarta , GetSemeCarta(mycarta));
				gl.glPopMatrix();
				z2 += 1;
			}
			z2 -= 1;
		}
		
	}

	private void DrawCarteUSR(GL10 gl){

		// An empty hand draws nothing, not even the pass or knock icon.
		if(ContaCarte(2)==0) return; // nessuna carta

		boolean isSel = false;
		// User cards move with shift2, which touch 995 resets to 0; a selected card gets the SEL
		// overlay at the same position.
		for(int i=0; i<carteUSR.length()/3; i++){					
			gl.glPushMatrix();
			gl.glScalef(this.scale_carta, this.scale_carta, 0);
			gl.glTranslatef(this.c1usr-this.spaz_car_t_user*i+this.shift2, this.rusr, 0);
			objcarta.draw(gl, carteUSR.substring((i*3),(i*3)+(3)),"");
			gl.glPopMatrix();
			if(multiselect.contains(carteUSR.substring((i*3),(i*3)+(3)))){
				gl.glPushMatrix();
				gl.glScalef(this.scale_carta, this.scale_carta, 0);
				gl.glTranslatef(this.c1usr-this.spaz_car_t_user*i+this.shift2, this.rusr, 0);
				objcartabase.draw(gl,"SEL");
				gl.glPopMatrix();
				isSel = true;
			}
		}
		
		// The two arrows appear whenever a card is selected: icon 7 in the column of touch target
		// 992 and icon 8 in that of 991, which move the selected block one place in the hand.
		if(isSel){
			// icona ordine (7)
			gl.glPushMatrix();
			gl.glScalef(this.scale_btt, this.scale_btt, 0);
			gl.glTranslatef(this.c_btt2, this.r_sxdx, 0);
			objicona.draw(gl, 7);
			gl.glPopMatrix();
			// icona ordine (8) 
			gl.glPushMatrix();
			gl.glScalef(this.scale_btt, this.scale_btt, 0);
			gl.glTranslatef(this.c_btt1, this.r_sxdx, 0);
			objicona.draw(gl, 8);
			gl.glPopMatrix();
		}

		// verifica se icona "passo"/"knock"
		if(turno_play==2 && !passaUSR && !doanim){
			// pass icon
			gl.glPushMatrix();
			// The pass icon shows while the user has not yet answered the upcard offer; otherwise
			// the knock icon shows once DeadwoodUSR allows a knock and no meld is on the table.
			// Touch targets 990 and 989 share one rectangle and follow the same priority.
			gl.glScalef(this.scale_pass, this.scale_pass, 0);
			objicona.draw(gl, 12);
			gl.glPopMatrix();
		} else
		// knock (bit activated only, empty scale)
		if(turno_play==2 && canknockUSR && !doanim && carteGioco1[0].equals("") && carteGioco2[0].equals("")){ 
			// knock icon
			gl.glPushMatrix();
			gl.glScalef(this.scale_pass, this.scale_pass, 0);
			objicona.draw(gl, 14);
			gl.glPopMatrix();
			if(userGin||userBig){ // show gin/big
				gl.glPushMatrix();
				gl.glScalef(this.scale_pass*2, this.scale_pass*2, 0);
				if(userGin){
					objicona.draw(gl,15);
				} else {
					objicona.draw(gl,16);
				}
				gl.glPopMatrix();
			}
		}
		
	}
	
	///////////////////////////////////////////////////////

	private void DrawFlags(GL10 gl){
		
		// The turn flag sits at the left edge, in the top half on the CPU's turn and in the bottom
		// half on the user's.
		gl.glPushMatrix();
		gl.glScalef(this.scale_flags, this.scale_flags, 0);
		if(turno_play==2){ 
			gl.glTranslatef(this.ct1, this.rt2, 0);
		} else {
			gl.glTranslatef(this.ct1, this.rt1, 0);
		}
		objicona.draw(gl, 0);
		gl.glPopMatrix();
		
	}

	//////////////////////////////////////////////////////
	


	private void DrawUserPointsMode(GL10 gl) {
    	//Draw User Points against Mode Points
    	if (game_mode > 0) {
    		//Draw CPU points
    		if (PtsModeCPU < 10) {
    			//draw points
    			gl.glPushMatrix();
        	    // With a target score each score is drawn digit by digit, right-aligned against a
        	    // marker at c_pts1 near the right edge (21 for the CPU, 20 for the user): units at
        	    // c_pts2, tens at c_pts3, hundreds at c_pts4.
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts2, r_pts_cpu, 0.0f);
        	    objnumero.draw(gl, PtsModeCPU);
        	    gl.glPopMatrix(); 
           	    
           	    //draw marker
           	    gl.glPushMatrix();
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts1, r_pts_cpu, 0.0f);
        	    objnumero.draw(gl, 21);
        	    gl.glPopMatrix();
    		} else if (PtsModeCPU < 100) {
    			//draw points
    			gl.glPushMatrix();
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts3, r_pts_cpu, 0.0f);
        	    // Two digits are cut from the decimal string; e.g. 47 puts 4 at c_pts3 and 7 at
        	    // c_pts2.
        	    objnumero.draw(gl, Integer.parseInt(Integer.toString(PtsModeCPU).substring(0, 1)));
        	    gl.glPopMatrix();
        	    
        	    gl.glPushMatrix();
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts2, r_pts_cpu, 0.0f);
        	    objnumero.draw(gl, Integer.parseInt(Integer.toString(PtsModeCPU).substring(1, 2)));
        	    gl.glPopMatrix();
        	    
        	    //draw marker
           	    gl.glPushMatrix();
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts1, r_pts_cpu, 0.0f);
        	    objnumero.draw(gl, 21);        	    
        	    gl.glPopMatrix(); 
    			
    		} else {
    			//draw points
    			gl.glPushMatrix();
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts4, r_pts_cpu, 0.0f);
        	    // Once the score reaches game_mode, each digit index is raised by 10 to pick the
        	    // other glyph set; e.g. 104 against a target of 100 draws glyphs 11, 10 and 14.
        	    if (PtsModeCPU < game_mode) {
        	    	objnumero.draw(gl, Integer.parseInt(Integer.toString(PtsModeCPU).substring(0, 1)));    	    	    
        	    } else {
        	    	objnumero.draw(gl, Integer.parseInt(Integer.toString(PtsModeCPU).substring(0, 1)) + 10);    	    	    
        	    }
        	    gl.glPopMatrix();
        	    
        	    gl.glPushMatrix();
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts3, r_pts_cpu, 0.0f);
        	    if (PtsModeCPU < game_mode) {
        	    	objnumero.draw(gl, Integer.parseInt(Integer.toString(PtsModeCPU).substring(1, 2)));    	    	    
        	    } else {
        	    	objnumero.draw(gl, Integer.parseInt(Integer.toString(PtsModeCPU).substring(1, 2)) + 10);    	    	    
        	    }        	    
        	    gl.glPopMatrix();
        	    
        	    gl.glPushMatrix();
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts2, r_pts_cpu, 0.0f);
        	    if (PtsModeCPU < game_mode) {
        	    	objnumero.draw(gl, Integer.parseInt(Integer.toString(PtsModeCPU).substring(2, 3)));    	    	    
        	    }  else {
        	    	objnumero.draw(gl, Integer.parseInt(Integer.toString(PtsModeCPU).substring(2, 3)) + 10);
        	    }
        	    gl.glPopMatrix();
        	    
        	    //draw marker
           	    gl.glPushMatrix();
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts1, r_pts_cpu, 0.0f);
        	    objnumero.draw(gl, 21);        	    
        	    gl.glPopMatrix(); 
    		}
    		
    		
    		//draw usr points
    		if (PtsModeUSR < 10) {
    			//draw points
    			gl.glPushMatrix();
        	    // The user row repeats the three layouts at r_pts_usr, with marker 20.
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts2, r_pts_usr, 0.0f);
        	    objnumero.draw(gl, PtsModeUSR);
        	    gl.glPopMatrix(); 
           	    
           	    //draw marker
           	    gl.glPushMatrix();
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts1, r_pts_usr, 0.0f);
        	    objnumero.draw(gl, 20);
        	    gl.glPopMatrix();
    		} else if (PtsModeUSR < 100) {
    			//draw points
    			gl.glPushMatrix();
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts3, r_pts_usr, 0.0f);
        	    objnumero.draw(gl, Integer.parseInt(Integer.toString(PtsModeUSR).substring(0, 1)));
        	    gl.glPopMatrix();
        	    
        	    gl.glPushMatrix();
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts2, r_pts_usr, 0.0f);
        	    objnumero.draw(gl, Integer.parseInt(Integer.toString(PtsModeUSR).substring(1, 2)));
        	    gl.glPopMatrix();
        	    
        	    //draw marker
           	    gl.glPushMatrix();
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts1, r_pts_usr, 0.0f);
        	    objnumero.draw(gl, 20);        	    
        	    gl.glPopMatrix(); 
    			
    		} else {
    			//draw points
    			gl.glPushMatrix();
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts4, r_pts_usr, 0.0f);
        	    if (PtsModeUSR < game_mode) {
        	    	objnumero.draw(gl, Integer.parseInt(Integer.toString(PtsModeUSR).substring(0, 1)));    	    	    
        	    } else {
        	    	objnumero.draw(gl, Integer.parseInt(Integer.toString(PtsModeUSR).substring(0, 1)) + 10);    	    	    
        	    }
        	    gl.glPopMatrix();
        	    
        	    gl.glPushMatrix();
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts3, r_pts_usr, 0.0f);
        	    if (PtsModeUSR < game_mode) {
        	    	objnumero.draw(gl, Integer.parseInt(Integer.toString(PtsModeUSR).substring(1, 2)));    	    	    
        	    }  else {
        	    	objnumero.draw(gl, Integer.parseInt(Integer.toString(PtsModeUSR).substring(1, 2)) + 10);
        	    }       	    
        	    gl.glPopMatrix();
        	    
        	    gl.glPushMatrix();
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts2, r_pts_usr, 0.0f);
        	    if (PtsModeUSR < game_mode) {
        	    	objnumero.draw(gl, Integer.parseInt(Integer.toString(PtsModeUSR).substring(2, 3)));    	    	    
        	    } else {
        	    	objnumero.draw(gl, Integer.parseInt(Integer.toString(PtsModeUSR).substring(2, 3)) + 10);
        	    }
        	    gl.glPopMatrix();
        	    
        	    //draw marker
           	    gl.glPushMatrix();
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts1, r_pts_usr, 0.0f);
        	    objnumero.draw(gl, 20);        	    
        	    gl.glPopMatrix(); 
    		}    		
    	}
    }
	
	/**
	 * The user's current deadwood, drawn in every mode above the user's hand with marker 22, using
	 * the same one-, two- and three-digit layouts.
	 */
	private void DrawUserDeadwoodPoints(GL10 gl) {
		if (deadwoodUSR < 10) { 					 					
 			//draw deadwood marker
 			gl.glPushMatrix();
 	  	    gl.glScalef(scale_flags, scale_flags, 0.0f);
 	  	    gl.glTranslatef(c_pts1, r_pts, 0.0f);
 	  	    objnumero.draw(gl, 22);
 	  	    gl.glPopMatrix();
 	  	    
 	  	    //draw usr points
     	    gl.glPushMatrix();
     	    gl.glScalef(scale_flags, scale_flags, 0.0f);
     	    gl.glTranslatef(c_pts2, r_pts, 0.0f);
     	    objnumero.draw(gl, deadwoodUSR);     	      	    
     	    gl.glPopMatrix();    			     		
 		} else if (deadwoodUSR < 100) {			
 			//draw deadwood marker
 			gl.glPushMatrix();
 	  	    gl.glScalef(scale_flags, scale_flags, 0.0f);
 	  	    gl.glTranslatef(c_pts1, r_pts, 0.0f);
 	  	    objnumero.draw(gl, 22);
 	  	    gl.glPopMatrix();
 	  	    
 	  	    //draw usr points
     	    gl.glPushMatrix();
     	    gl.glScalef(scale_flags, scale_flags, 0.0f);
     	    gl.glTranslatef(c_pts3, r_pts, 0.0f);
     	    objnumero.draw(gl, Integer.parseInt(Integer.toString(deadwoodUSR).substring(0, 1)));     	      	    
     	    gl.glPopMatrix();

     	    gl.glPushMatrix();
     	    gl.glScalef(scale_flags, scale_flags, 0.0f);
     	    gl.glTranslatef(c_pts2, r_pts, 0.0f);
     	    objnumero.draw(gl, Integer.parseInt(Integer.toString(deadwoodUSR).substring(1, 2)));     	      	    
     	    gl.glPopMatrix();     
 		} else {						    			
 			//draw deadwood marker
 			gl.glPushMatrix();
 	  	    gl.glScalef(scale_flags, scale_flags, 0.0f);
 	  	    gl.glTranslatef(c_pts1, r_pts, 0.0f);
 	  	    objnumero.draw(gl, 22);
 	  	    gl.glPopMatrix();
 	  	    
 	  	    //draw usr points
     	    gl.glPushMatrix();
     	    gl.glScalef(scale_flags, scale_flags, 0.0f);
     	    gl.glTranslatef(c_pts4, r_pts, 0.0f);
     	    objnumero.draw(gl, Integer.parseInt(Integer.toString(deadwoodUSR).substring(0, 1)));     	      	    
     	    gl.glPopMatrix();

     	    gl.glPushMatrix();
     	    gl.glScalef(scale_flags, scale_flags, 0.0f);
     	    gl.glTranslatef(c_pts3, r_pts, 0.0f);
     	    objnumero.draw(gl, Integer.parseInt(Integer.toString(deadwoodUSR).substring(1, 2)));     	      	    
     	    gl.glPopMatrix();

     	    gl.glPushMatrix();
     	    gl.glScalef(scale_flags, scale_flags, 0.0f);
     	    gl.glTranslatef(c_pts2, r_pts, 0.0f);
     	    objnumero.draw(gl, Integer.parseInt(Integer.toString(deadwoodUSR).substring(2, 3)));     	      	    
     	    gl.glPopMatrix();           	    	                    	    	    
 		}    		
    }

	/**
	 * Fixed icons sit where SetTouchCoordsFix puts their targets: along the top from the right
	 * edge inward, 4 (997), audio 1 or 2 (999), 3 (998) and 5 (995), plus 6 at the bottom left
	 * (996).
	 */
	private void DrawIcone(GL10 gl) {
		gl.glPushMatrix();
 	    gl.glScalef(scale_icona, scale_icona, 0.0f);
 	    gl.glTranslatef(cico4r, ricofa, 0.0f);
 	    objicona.draw(gl, 5);
 	    gl.glPopMatrix();

 	    gl.glPushMatrix();
 	    gl.glScalef(scale_icona, scale_icona, 0.0f);
 	    gl.glTranslatef(cico3r, ricofa, 0.0f);
 	    objicona.draw(gl, 3);
 	    gl.glPopMatrix();

 	    gl.glPushMatrix();
 	    gl.glScalef(scale_icona, scale_icona, 0.0f);
 	    gl.glTranslatef(cico2r, ricofa, 0.0f);
 	    if (audio) {
 	    	objicona.draw(gl, 1);	
 	    } else {
 	    	objicona.draw(gl, 2);
 	    }
 	    
 	    gl.glPopMatrix();

 	    gl.glPushMatrix();
 	    gl.glScalef(scale_icona, scale_icona, 0.0f);
 	    gl.glTranslatef(cico1r, ricofa, 0.0f);
 	    objicona.draw(gl, 4);
 	    gl.glPopMatrix();

 	    gl.glPushMatrix();
 	    gl.glScalef(scale_icona, scale_icona, 0.0f);
 	    gl.glTranslatef(cico1l, ricofb, 0.0f);
 	    objicona.draw(gl, 6);
 	    gl.glPopMatrix();
	}

	/**
	 * Picks the end panel and plays its sound once. A single hand is won on a tie or better; with
	 * a target score the match is won or lost once a score reaches game_mode, and otherwise panel
	 * 3 marks the end of a hand in a running match.
	 */
	private void DrawGameOver(GL10 gl) {
		if (game_over) {
			if (game_mode == 0) {
 	    		gl.glPushMatrix();
 	    		gl.glScalef(0.5f, 0.5f, 0.0f);
 	    		if (PtsModeUSR >= PtsModeCPU) {
 	    			
 	    			if (!audio_win_lose) {
 	    				activity.gamesound.PlayWin();
 	    				audio_win_lose = true;
 	    			}
 	    		
 					objgover.draw(gl, 0, false);
 				} else {
 					if (!audio_win_lose) {
 	    				activity.gamesound.PlayLose();
 	    				audio_win_lose = true;
 	    			}
 					objgover.draw(gl, 1, false);
 				}
 	    		gl.glPopMatrix();	                
 	    	} else {
 	    		gl.glPushMatrix();
 	    		gl.glScalef(0.5f, 0.5f, 0.0f);
 	    		
 	    		if (PtsModeUSR >= game_mode) {
 	    			if (!audio_win_lose) {
 	    				activity.gamesound.PlayWin();
 	    				audio_win_lose = true;
 	    			}
 					objgover.draw(gl, 0, false);
 				} else if (PtsModeCPU >= game_mode) {
 					if (!audio_win_lose) {
 	    				activity.gamesound.PlayLose();
 	    				audio_win_lose = true;
 	    			}
 					objgover.draw(gl, 1, false);
 				} else {
 					if (!audio_win_lose) {
 	    				activity.gamesound.PlayQuestion();
 	    				audio_win_lose = true;
 	    			}
 					objgover.draw(gl,3,false);  
 				}
 	    		gl.glPopMatrix();	
 	    	}			
		}			
	}

	/**
	 * Panel 2 is the restart confirmation; TouchManage reads the next touch as the answer.
	 */
	private void DrawQuestion(GL10 gl) {
		if (question == 1) {
			gl.glPushMatrix();
 	        gl.glScalef(0.5f, 0.5f, 0.0f);
 	        objgover.draw(gl,2,false); 
 	        gl.glPopMatrix();
		}		
	}

	private void DrawAds(GL10 gl){
			
		// show_ad chooses the first page to try, and each branch walks the fixed cycle 1, 2, 3, 4,
		// 100, 101 from there, drawing the first page whose installed flag is false. The page
		// method then stores its own code in show_ad, so later frames keep it; with every flag
		// set, only overlay 19 is drawn.
		if (_AdManager.show_ad == 1) {
			
			//Culacchio
			if(!_AdManager.culacchio_installed) {
				DrawCulacchio(gl);
			} else if(!_AdManager.machiavelli_installed) {
				DrawMachiavelli(gl);
			} else if(!_AdManager.scala40_installed) {
				DrawScala40(gl);
			} else if(!_AdManager.golfsolitaire_installed) {
				DrawGolfSolitaire(gl);
			} else if(!_AdManager.pencilpastel_installed) { 
				DrawPencilPastel(gl);
			} else if(!_AdManager.dailymaze_installed) {  
				DrawDailyMaze(gl);
			}	
			
		} else if (_AdManager.show_ad == 2) {
			
			//Machiavelli
			if(!_AdManager.machiavelli_installed) {				
				DrawMachiavelli(gl);
			} else if(!_AdManager.scala40_installed) {			
				DrawScala40(gl);
			} else if(!_AdManager.golfsolitaire_installed) {				
				DrawGolfSolitaire(gl);
			} else if(!_AdManager.pencilpastel_installed) { 
				DrawPencilPastel(gl);
			} else if(!_AdManager.dailymaze_installed) {  
				DrawDailyMaze(gl);
			} else if(!_AdManager.culacchio_installed) {
				DrawCulacchio(gl);
			}			
			
		} else if (_AdManager.show_ad == 3) {
			
			//Scala40
			if(!_AdManager.scala40_installed) {		
				DrawScala40(gl);
			} else if(!_AdManager.golfsolitaire_installed) { 				
				DrawGolfSolitaire(gl);
			} else if(!_AdManager.pencilpastel_installed) { 
				DrawPencilPastel(gl);
			} else if(!_AdManager.dailymaze_installed) {  
				DrawDailyMaze(gl);
			} else if(!_AdManager.culacchio_installed) {
				DrawCulacchio(gl);
			} else if(!_AdManager.machiavelli_installed) {
				DrawMachiavelli(gl);
			}
			
		} else if (_AdManager.show_ad == 4) {
			
			//Golf Solitaire
			if(!_AdManager.golfsolitaire_installed) {						
				DrawGolfSolitaire(gl);
			} else if(!_AdManager.pencilpastel_installed) { 
				DrawPencilPastel(gl);
			} else if(!_AdManager.dailymaze_installed) {  
				DrawDailyMaze(gl);
			} else if(!_AdManager.culacchio_installed) {
				DrawCulacchio(gl);
			} else if(!_AdManager.machiavelli_installed) {
				DrawMachiavelli(gl);
			} else if(!_AdManager.scala40_installed) {		
				DrawScala40(gl);
			} 
			
		} else if (_AdManager.show_ad == 100) {
			
			//pencil pastel
			if(!_AdManager.pencilpastel_installed) { 
				DrawPencilPastel(gl);
			} else if(!_AdManager.dailymaze_installed) {  
				DrawDailyMaze(gl);
			} else if(!_AdManager.culacchio_installed) {
				DrawCulacchio(gl);
			} else if(!_AdManager.machiavelli_installed) {
				DrawMachiavelli(gl);
			} else if(!_AdManager.scala40_installed) {		
				DrawScala40(gl);
			} else if(!_AdManager.golfsolitaire_installed) { 				
				DrawGolfSolitaire(gl);
			}
			
		} else if (_AdManager.show_ad == 101) {
			
			//daily maze
			if(!_AdManager.dailymaze_installed) {  
				DrawDailyMaze(gl);
			} else if(!_AdManager.culacchio_installed) {
				DrawCulacchio(gl);
			} else if(!_AdManager.machiavelli_installed) {
				DrawMachiavelli(gl);
			} else if(!_AdManager.scala40_installed) {		
				DrawScala40(gl);
			} else if(!_AdManager.golfsolitaire_installed) { 				
				DrawGolfSolitaire(gl);
			} else if(!_AdManager.pencilpastel_installed) { 
				DrawPencilPastel(gl);
			}
			
		}		
		
		gl.glPushMatrix();
		gl.glTranslatef(0.0f, 0.0f, 0.0f);
		objsfondo.draw(gl, 19);
		gl.glPopMatrix();
		
	}
	
	
	/**
	 * Each ad page draws three background textures at x = 2, 0 and -2, which the mirrored x axis
	 * places left, centre and right.
	 */
	private void DrawCulacchio(GL10 gl) {
		_AdManager.show_ad = 1;
		gl.glPushMatrix();
		gl.glTranslatef(2.0f, 0.0f, 0.0f);
		objsfondo.draw(gl, 1);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(0.0f, 0.0f, 0.0f);
		objsfondo.draw(gl, 2);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(-2.0f, 0.0f, 0.0f);
		objsfondo.draw(gl, 3);
		gl.glPopMatrix();
	}
	
	private void DrawMachiavelli(GL10 gl) {
		_AdManager.show_ad = 2;
		gl.glPushMatrix();
		gl.glTranslatef(2.0f, 0.0f, 0.0f);
		objsfondo.draw(gl, 4);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(0.0f, 0.0f, 0.0f);
		objsfondo.draw(gl, 5);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(-2.0f, 0.0f, 0.0f);
		objsfondo.draw(gl, 6);
		gl.glPopMatrix();
	}
	
	private void DrawScala40(GL10 gl) {
		_AdManager.show_ad = 3;
		gl.glPushMatrix();
		gl.glTranslatef(2.0f, 0.0f, 0.0f);
		objsfondo.draw(gl, 7);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(0.0f, 0.0f, 0.0f);
		objsfondo.draw(gl, 8);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(-2.0f, 0.0f, 0.0f);
		objsfondo.draw(gl, 9);
		gl.glPopMatrix();
	}
	
	private void DrawGolfSolitaire(GL10 gl) {
		_AdManager.show_ad = 4;
		gl.glPushMatrix();
		gl.glTranslatef(2.0f, 0.0f, 0.0f);
		objsfondo.draw(gl, 16);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(0.0f, 0.0f, 0.0f);
		objsfondo.draw(gl, 17);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(-2.0f, 0.0f, 0.0f);
		objsfondo.draw(gl, 18);
		gl.glPopMatrix();
	}
	
	private void DrawPencilPastel(GL10 gl) {
		
		_AdManager.show_ad = 100;
		gl.glPushMatrix();
		gl.glTranslatef(2.0f, 0.0f, 0.0f);
		objsfondo.draw(gl, 10);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(0.0f, 0.0f, 0.0f);
		objsfondo.draw(gl, 11);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(-2.0f, 0.0f, 0.0f);
		objsfondo.draw(gl, 12);
		gl.glPopMatrix();
		
	}
	

    private void DrawDailyMaze(GL10 gl) {
        _AdManager.show_ad = 101; //richiedo un ad

        gl.glPushMatrix();
        gl.glTranslatef(2f, 0.0f, 0.0f);
        this.objsfondo.draw(gl, 13);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatef(0.0f, 0.0f, 0.0f);
        this.objsfondo.draw(gl, 14);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatef(-2f, 0.0f, 0.0f);
        this.objsfondo.draw(gl, 15);
        gl.glPopMatrix();

    }


    /**
     * One frame of the card in flight. Progress f = (anim_frame - 1)/(anim_frames - 1) runs from 0
     * on the first frame to 1 on the last, e.g. 0, 0.5 and 1 for the 3-frame deal, and on the last
     * frame the card is added to its destination. Until then it belongs to no hand or pile, so
     * ContaCarte does not count it.
     */
    private void DrawAnim(GL10 gl) {

        // anim_frame is still 0 only on the first call of a move, so the card sound plays once per
        // move.
        if (anim_frame == 0) {
            this.activity.gamesound.PlayCard();
        }

        anim_frame++;

        // Pixel equivalents of the table and hand shifts, units * height/2 * scale; e.g. shift1
        // 1.0 at scale_gioco 0.2736 on 720 px gives 98 px.
        px_shift1 = (int) (height * shift1 / 2 / (1 / scale_gioco));
        px_shift2 = (int) (height * shift2 / 2 / (1 / scale_carta));

        // From the stock, a dealt or drawn card shrinks from table size to hand size on the way,
        // while the deal's upcard (to 501) keeps table size.
        if (anim_da == 500) {
            if (anim_a == 501) {
                scale_anim = scale_gioco;
            } else {
                scale_anim = scale_gioco - (scale_gioco - scale_carta) * (anim_frame - 1) / (anim_frames - 1);
            }
            gl.glPushMatrix();

            gl.glScalef(scale_anim, scale_anim, 0.0f);

            // p1 is the stock centre's offset from the screen centre, positive to the left: with
            // _car_t_base 33, _car_w 140, a 1280 px width and no shift, 640 - (33 + 70) = 537.
            p1 = this.width / 2 - this.GetCartaXc(anim_da);

            if (anim_a == 100) {
                // The target is the next free place in the CPU's hand, one car_t_cpu step further
                // right per card held; e.g. 640 - 72 - 20 - 84 - 3*40 = 344 with three cards held.
                p2 = width / 2 - ico_s - car_t_cpu / 2 - car_w / 2 - carteCPU.length() / 3 * car_t_cpu;

                // Interpolation from p1 to p2 in integer pixels, then to units by
                // 2/height/scale_anim; the y path rises from the stock row to the top edge, where
                // the CPU's cards sit.
                t_x = 2 * ((float) (p1 - ((p1 - p2) * (anim_frame - 1) / (anim_frames - 1)))) * (1 / scale_anim) / height;
                t_y = 2 * (_car_h / 2 + _car_t_base / 2 + (height / 2 - _car_h / 2 - _car_t_base / 2) * (anim_frame - 1) / (anim_frames - 1)) * (1 / scale_anim) / height;

            } else if (anim_a == 200) {
                p2 = width / 2 - ico_s - car_t_cpu / 2 - car_w / 2 + px_shift2 - carteUSR.length() / 3 * car_t_user;

                t_x = 2 * ((float) (p1 - ((p1 - p2) * (anim_frame - 1) / (anim_frames - 1)))) * (1 / scale_anim) / height;
                // The user's target adds px_shift2 because the whole hand is shifted, and y falls
                // to the bottom edge.
                t_y = 2 * (_car_h / 2 + _car_t_base / 2 - (height / 2 + _car_h / 2 + _car_t_base / 2) * (anim_frame - 1) / (anim_frames - 1)) * (1 / scale_anim) / height;
            } else {
                // The upcard keeps its x and moves straight down from the stock row to the discard
                // row, which lies the same distance below centre.
                t_x = 2 * ((float) p1) * (1 / scale_anim) / height;
                t_y = (_car_h / 2 + _car_t_base / 2 - (_car_h / 2 + _car_t_base / 2) * 2 * (anim_frame - 1) / (anim_frames - 1)) * 2 * (1 / scale_anim) / height;
            }

            gl.glTranslatef(t_x, t_y, 0.0f);

            if (anim_a == 501) {
                objcarta.draw(gl, anim_carta, "");
            } else {
                objcartabase.draw(gl, anim_carta);
            }

            gl.glPopMatrix();

            // End of the move: only now does the card join its destination.
            if (anim_frame >= anim_frames) {
                doanim = false;
                if (anim_a == 100) {
                    carteCPU += anim_carta;
                } else if (anim_a == 200) {
                    carteUSR += anim_carta;
                } else {
                    cartePozzo = myutility.AddTop(cartePozzo, anim_carta);

                    // After the deal's upcard the knock limit is reset, and with variant 1 it
                    // becomes the upcard's points; e.g. a 7 sets 7 and any face card 10.
                    deadwoodLimit = 10;
                    if (variant == 1) {
                        deadwoodLimit = CartaPunti(anim_carta);
                    }
                }

                // A card the user draws from the stock is selected at once, so the discard and
                // knock checks in DeadwoodUSR take it into account.
                if (this.turno_play == 2) {
                    if (this.actioncodes.equals("PSM0000000")) {
                        multiselect = anim_carta;
                        deadwoodUSR = DeadwoodUSR();
                    }
                }
            }

        } else if (anim_da == 501) {
            // From the discard pile the card always shrinks to hand size, and its y path starts at
            // the discard row below centre.
            scale_anim = scale_gioco - (scale_gioco - scale_carta) * (anim_frame - 1) / (anim_frames - 1);
            gl.glPushMatrix();
            gl.glScalef(scale_anim, scale_anim, 0.0f);
            p1 = this.width / 2 - this.GetCartaXc(anim_da);
            if (anim_a == 100) {
                p2 = width / 2 - ico_s - car_t_cpu / 2 - car_w / 2 - carteCPU.length() / 3 * car_t_cpu;
                t_x = 2 * ((float) (p1 - ((p1 - p2) * (anim_frame - 1) / (anim_frames - 1)))) * (1 / scale_anim) / height;
                t_y = 2 * (-_car_h / 2 - _car_t_base / 2 + (height / 2 + _car_h / 2 + _car_t_base / 2) * (anim_frame - 1) / (anim_frames - 1)) * (1 / scale_anim) / height;

            } else {
                p2 = width / 2 - ico_s - car_t_cpu / 2 - car_w / 2 + px_shift2 - carteUSR.length() / 3 * car_t_user;
                t_x = 2 * ((float) (p1 - ((p1 - p2) * (anim_frame - 1) / (anim_frames - 1)))) * (1 / scale_anim) / height;
                t_y = 2 * (-_car_h / 2 - _car_t_base / 2 - (height / 2 - _car_h / 2 - _car_t_base / 2) * (anim_frame - 1) / (anim_frames - 1)) * (1 / scale_anim) / height;
            }
            gl.glTranslatef(t_x, t_y, 0.0f);
            objcarta.draw(gl, anim_carta, "");
            gl.glPopMatrix();

            if (anim_frame >= anim_frames) {
                doanim = false;
                if (anim_a == 100) {
                    carteCPU += anim_carta;
                } else {
                    carteUSR += anim_carta;
                }

                // The user's card from the pile is selected and becomes cartaForzataPozzo, which
                // blocks discarding it this turn.
                if (turno_play == 2) {

                    cartaForzataPozzo = anim_carta;
                    multiselect = anim_carta;
                    deadwoodUSR = DeadwoodUSR();
                }
            }

        } else if (anim_a == 501) { //scarto

            // Discard from a hand: the card grows from hand to table size and ends on the discard
            // pile, p2 being the pile's centre (rectangle 10's x plus half a card, mirrored by
            // px_shift1). The CPU path from the top edge and the user path from the bottom edge
            // both end on the discard row.
            scale_anim = scale_carta - (scale_carta - scale_gioco) * (anim_frame - 1) / (anim_frames - 1);

            gl.glPushMatrix();
            gl.glScalef(scale_anim, scale_anim, 0.0f);
            p1 = this.width / 2 - xc_start;

            p2 = width / 2 - this._car_t_base - this._car_w / 2 + px_shift1;
            t_x = 2 * ((float) (p1 + ((p2 - p1) * (anim_frame - 1) / (anim_frames - 1)))) * (1 / scale_anim) / height;

            if (anim_da == 100) {
                t_y = 2 * (height / 2 - (height / 2 + _car_h / 2 + _car_t_base / 2) * (anim_frame - 1) / (anim_frames - 1)) * (1 / scale_anim) / height;
            } else {
                t_y = 2 * (-height / 2 + (height / 2 - _car_h / 2 - _car_t_base / 2) * (anim_frame - 1) / (anim_frames - 1)) * (1 / scale_anim) / height;
            }

            gl.glTranslatef(t_x, t_y, 0.0f);

            this.objcarta.draw(gl, anim_carta, "");
            gl.glPopMatrix();

            // Only now does the card become the pile's top.
            if (anim_frame >= anim_frames) {
                doanim = false;
                cartePozzo = myutility.AddTop(cartePozzo, anim_carta);
            }

        } else if (anim_a >= 800 && anim_a <= 819) { //gioco

            // Laying a card on a meld slot: it grows to table size and ends where DrawCarteScalo
            // will draw it.
            scale_anim = scale_carta - (scale_carta - scale_gioco) * (anim_frame - 1) / (anim_frames - 1);

            gl.glPushMatrix();
            gl.glScalef(scale_anim, scale_anim, 0.0f);
            p1 = this.width / 2 - xc_start;

            // p2 starts at slot 0's first card (cxg in pixels), and each earlier slot moves it
            // right by its own width in steps, (cards - 1) * _car_t_space + _car_w + _car_t_base.
            p2 = width / 2 - this._car_t_base - this._car_w - this._car_t_base - this._car_w / 2 + px_shift1;

            // Odd codes append, so the target also moves past the slot's own cards; even codes
            // prepend and land on the slot's first position. E.g. 805 targets slot (805 - 800)/2 =
            // 2 of row 1, after its cards.
            if (anim_a <= 809) {
                if (anim_a % 2 != 0) {
                    for (int i = 0; i < 5; i++) {
                        if (i == (anim_a - 800) / 2) {
                            if (this.carteGioco1[i].length() > 0) {
                                p2 -= (this.carteGioco1[i].length() / 3) * this._car_t_space;
                            }
                            break;
                        } else {
                            p2 -= (this.carteGioco1[i].length() / 3 - 1) * this._car_t_space + this._car_w + this._car_t_base;
                        }
                    }
                } else {
                    for (int i = 0; i < 5; i++) {
                        if (i == (anim_a - 800) / 2) {
                            break;
                        } else {
                            p2 -= (this.carteGioco1[i].length() / 3 - 1) * this._car_t_space + this._car_w + this._car_t_base;
                        }

                    }
                }
            } else {
                if (anim_a % 2 != 0) {
                    for (int i = 0; i < 5; i++) {
                        if (i == (anim_a - 810) / 2) {
                            if (this.carteGioco2[i].length() > 0) {
                                p2 -= (this.carteGioco2[i].length() / 3) * this._car_t_space;
                            }
                            break;
                        } else {
                            p2 -= (this.carteGioco2[i].length() / 3 - 1) * this._car_t_space + this._car_w + this._car_t_base;
                        }
                    }
                } else {
                    for (int i = 0; i < 5; i++) {
                        if (i == (anim_a - 810) / 2) {
                            break;
                        } else {
                            p2 -= (this.carteGioco2[i].length() / 3 - 1) * this._car_t_space + this._car_w + this._car_t_base;
                        }

                    }
                }
            }

            t_x = 2 * ((float) (p1 + ((p2 - p1) * (anim_frame - 1) / (anim_frames - 1)))) * (1 / scale_anim) / height;

            // Row 1 lies above centre and row 2 below, each _car_h/2 + _car_t_base/2 away; the
            // card starts at the top edge when it comes from the CPU and at the bottom edge when
            // it comes from the user.
            if (anim_da == 100) {
                if (anim_a <= 809) {
                    t_y = 2 * (height / 2 - (height / 2 - _car_h / 2 - _car_t_base / 2) * (anim_frame - 1) / (anim_frames - 1)) * (1 / scale_anim) / height;
                } else {
                    t_y = 2 * (height / 2 - (height / 2 + _car_h / 2 + _car_t_base / 2) * (anim_frame - 1) / (anim_frames - 1)) * (1 / scale_anim) / height;
                }
            } else {
                if (anim_a <= 809) {
                    t_y = 2 * (-height / 2 + (height / 2 + _car_h / 2 + _car_t_base / 2) * (anim_frame - 1) / (anim_frames - 1)) * (1 / scale_anim) / height;
                } else {
                    t_y = 2 * (-height / 2 + (height / 2 - _car_h / 2 - _car_t_base / 2) * (anim_frame - 1) / (anim_frames - 1)) * (1 / scale_anim) / height;
                }
            }

            gl.glTranslatef(t_x, t_y, 0.0f);

            this.objcarta.draw(gl, anim_carta, "");
            gl.glPopMatrix();

            // Prepends or appends anim_carta to the slot named by the code; the final else covers
            // 819.
            if (anim_frame >= anim_frames) {
                doanim = false;
                if (anim_a == 800) {
                    this.carteGioco1[0] = anim_carta + this.carteGioco1[0];
                } else if (anim_a == 801) {
                    this.carteGioco1[0] += anim_carta;
                } else if (anim_a == 802) {
                    this.carteGioco1[1] = anim_carta + this.carteGioco1[1];
                } else if (anim_a == 803) {
                    this.carteGioco1[1] += anim_carta;
                } else if (anim_a == 804) {
                    this.carteGioco1[2] = anim_carta + this.carteGioco1[2];
                } else if (anim_a == 805) {
                    this.carteGioco1[2] += anim_carta;
                } else if (anim_a == 806) {
                    this.carteGioco1[3] = anim_carta + this.carteGioco1[3];
                } else if (anim_a == 807) {
                    this.carteGioco1[3] += anim_carta;
                } else if (anim_a == 808) {
                    this.carteGioco1[4] = anim_carta + this.carteGioco1[4];
                } else if (anim_a == 809) {
                    this.carteGioco1[4] += anim_carta;
                } else if (anim_a == 810) {
                    this.carteGioco2[0] = anim_carta + this.carteGioco2[0];
                } else if (anim_a == 811) {
                    this.carteGioco2[0] += anim_carta;
                } else if (anim_a == 812) {
                    this.carteGioco2[1] = anim_carta + this.carteGioco2[1];
                } else if (anim_a == 813) {
                    this.carteGioco2[1] += anim_carta;
                } else if (anim_a == 814) {
                    this.carteGioco2[2] = anim_carta + this.carteGioco2[2];
                } else if (anim_a == 815) {
                    this.carteGioco2[2] += anim_carta;
                } else if (anim_a == 816) {
                    this.carteGioco2[3] = anim_carta + this.carteGioco2[3];
                } else if (anim_a == 817) {
                    this.carteGioco2[3] += anim_carta;
                } else if (anim_a == 818) {
                    this.carteGioco2[4] = anim_carta + this.carteGioco2[4];
                } else {
                    this.carteGioco2[4] += anim_carta;
                }
            }
        }
    }

    /**
     * Pixel sizes and scales for a 720 px height: car_h 236, car_w 168, car_t_cpu 40, car_t_user
     * 60 with user_spacing 15, scale_carta about 0.33; table cards _car_h 158 * 1.25 = 197, _car_w
     * 140, _car_t_base 33, scale_gioco about 0.27.
     */
    private void SetScale() {
        scale_sfondo = (float) width / (float) height;
        scale_icona = (float) ico_s * 2f / (float) height / 2f;
        // Three hand-card heights fit the screen with 12 px to spare; the table cards are sized
        // from the height left after one hand card, scaled by 1.25.
        car_h = (height - 12) / 3;
        car_w = (int) (car_h / 1.4);
        car_t_cpu = (int) (car_h * 0.17);
        car_t_user = (int) (car_h * 0.17);
        // Integer tenths: user_spacing 10 keeps the step, and 15 makes it 1.5 times wider.
        car_t_user = car_t_user * user_spacing / 10;

        // Scale = pixel size / height, written as size*2/height/2 to match the unit conversion.
        scale_carta = (float) (car_h * 2) / (float) height / 2f;

        _car_h = (int) ((height - car_h - 8) / 3 * 1.25);
        _car_w = (int) (_car_h / 1.4);
        _car_t_base = (int) (_car_h * 0.17);

        _car_t_space = (int) (_car_h * 0.17);
        _car_t_space = _car_t_space * game_spacing / 10;
        scale_gioco = (float) (_car_h * 2) / (float) height / 2f;

        // Flags and digits are one card step high, buttons three table margins high (99 px at 720
        // px), and pass icons twice that.
        scale_flags = (float) (car_t_cpu * 2) / (float) height / 2f;
        scale_btt = (float) (_car_t_base * 2 * 3) / (float) height / 2f;
        scale_pass = scale_btt * 2;
    }

    /**
     * Positions for the hands, buttons and score digits; each is a pixel offset from the centre
     * times 2/height/scale, using the scale it will be drawn with.
     */
    private void SetCoordsCPUUSR(){
        spaz_car_w= (float) car_w * 1f * 2f * (1f / scale_carta) / height;
        spaz_car_t_cpu= (float) car_t_cpu * 1f * 2f * (1f / scale_carta) / height;
        spaz_car_t_user= (float) car_t_user * 1f * 2f * (1f / scale_carta) / height;
        // The first hand card sits disp_width/2 - car_t_cpu/2 - car_w/2 px left of centre, e.g.
        // 568 - 20 - 84 = 464 px on 1280 x 720; the user hand uses the same x.
        c1cpu= (float) (disp_width / 2 - car_t_cpu / 2 - car_w / 2) * 1f * 2f * (1f / scale_carta) / height;
        // Card centres lie on the top and bottom edges, so half of each hand card is visible.
        rcpu= (float) (height / 2) * 1f * 2f * (1f / scale_carta) / height;
        c1usr=c1cpu;
        rusr= (float) (height / 2) * -1f * 2f * (1f / scale_carta) / height;

        //SDX
        r_sxdx= -1f * (float) (height / 2 - car_h / 4) * 2f * (1f / scale_btt) / height;
        //CPUUSR
        c_btt4= -1f * (float) (width / 2 - car_t_cpu / 2 - _car_t_base * 3 / 2 - _car_t_base * 3 - _car_t_base * 3 - _car_t_base * 3) * 2f * (1f / scale_btt) / height;
        // Button columns run inward from the right edge, three table margins apart; c_btt1 and
        // c_btt2 carry the arrow icons.
        c_btt3= -1f * (float) (width / 2 - car_t_cpu / 2 - _car_t_base * 3 / 2 - _car_t_base * 3 - _car_t_base * 3) * 2f * (1f / scale_btt) / height;
        c_btt2= -1f * (float) (width / 2 - car_t_cpu / 2 - _car_t_base * 3 / 2 - _car_t_base * 3) * 2f * (1f / scale_btt) / height;
        c_btt1= -1f * (float) (width / 2 - car_t_cpu / 2 - _car_t_base * 3 / 2) * 2f * (1f / scale_btt) / height;
        //SCORE
        r_pts= -1f * (float) (height / 2 - car_h / 2 - car_t_cpu) * 2f * (1f / scale_flags) / height;
        // Score digits step left from the marker column c_pts1 near the right edge, one card step
        // apart.
        c_pts4= -1f * (float) (width / 2 - car_t_cpu / 2 - car_t_cpu - car_t_cpu - car_t_cpu) * 2f * (1f / scale_flags) / height;
        c_pts3= -1f * (float) (width / 2 - car_t_cpu / 2 - car_t_cpu - car_t_cpu) * 2f * (1f / scale_flags) / height;
        c_pts2= -1f * (float) (width / 2 - car_t_cpu / 2 - car_t_cpu) * 2f * (1f / scale_flags) / height;
        c_pts1= -1f * (float) (width / 2 - car_t_cpu / 2) * 2f * (1f / scale_flags) / height;
        r_pts_cpu= -1f * (float) (-car_t_cpu / 2) * 2f * (1f / scale_flags) / height;
        r_pts_usr= -1f * (float) (car_t_cpu / 2) * 2f * (1f / scale_flags) / height;
    }
    /**
     * The pile column is at the left, its card centre _car_t_base + _car_w/2 px in from the edge.
     * The two rows sit _car_h/2 + _car_t_base/2 above and below centre, leaving a gap of
     * _car_t_base, and meld slots start one card and one margin to the right (cxg).
     */
    private void SetCoordsMAZZOSCALO(){
        ///////IN ALTO/////////
        cx= (float) (width / 2 - _car_t_base - _car_w / 2) * 1f * 2f * (1f / scale_gioco) / height;
        r1x= (float) (_car_h / 2 + _car_t_base / 2) * 1f * 2f * (1f / scale_gioco) / height;
        r2x= (float) (_car_h / 2 + _car_t_base / 2) * -1f * 2f * (1f / scale_gioco) / height;

        cxg= (float) (width / 2 - _car_t_base - _car_w / 2 - _car_t_base - _car_w) * 1f * 2f * (1f / scale_gioco) / height;
        spaz_car_wg= (float) _car_w * 1f * 2f * (1f / scale_gioco) / height;
        spaz_car_t_base= (float) _car_t_base * 1f * 2f * (1f / scale_gioco) / height;
        spaz_car_t_space= (float) _car_t_space * 1f * 2f * (1f / scale_gioco) / height;
    }
    /**
     * The turn flag sits at the left edge, half an icon in, its rows an icon plus a margin from
     * the top and bottom.
     */
    private void SetCoordsFLAGS(){
        ///////IN ALTO/////
        ct1= (float) (width / 2 - ico_s / 2) * 1f * 2f * (1f / scale_flags) / height;
        rt1= (float) (height / 2 - ico_s - _car_t_base) * 1f * 2f * (1f / scale_flags) / height;
        rt2= (float) (height / 2 - ico_s - _car_t_base) * -1f * 2f * (1f / scale_flags) / height;
    }
    private void SetCoordsICO(){
        // Icon x positions: cico1l at the left edge, and cico1r to cico4r stepping inward from the
        // right edge by one icon each.
        cico1l= (float) (width / 2 - ico_s / 2) * 1f * 2f * (1f / scale_icona) / height;
        cico1r= (float) (width / 2 - ico_s / 2) * -1f * 2f * (1f / scale_icona) / height;
        cico2r= (float) (width / 2 - ico_s / 2 - ico_s) * -1f * 2f * (1f / scale_icona) / height;
        cico3r= (float) (width / 2 - ico_s / 2 - ico_s - ico_s) * -1f * 2f * (1f / scale_icona) / height;
        cico4r= (float) (width / 2 - ico_s / 2 - ico_s - ico_s - ico_s) * -1f * 2f * (1f / scale_icona) / height;
        ricofa= (float) (height / 2 - ico_s / 2) * 1f * 2f * (1f / scale_icona) / height;
        ricofb= (float) (height / 2 - ico_s / 2) * -1f * 2f * (1f / scale_icona) / height;
    }

    /**
     * Touch rectangles in screen pixels from the top-left corner; these five depend only on the
     * size. The IDs 999 audio, 998 restart, 997 back, 996 reload and 995 shift reset are handled
     * in TouchManage.
     */
    private void SetTouchCoordsFix(){
        ////BOLTS
        //0
        coord_touch[0][0]=width-ico_s-ico_s;
        coord_touch[1][0]=0;
        coord_touch[2][0]=ico_s;
        coord_touch[3][0]=ico_s;
        coord_touch[4][0]=999;
        //1
        coord_touch[0][1]=width-ico_s-ico_s-ico_s;
        coord_touch[1][1]=0;
        coord_touch[2][1]=ico_s;
        coord_touch[3][1]=ico_s;
        coord_touch[4][1]=998;
        //2
        coord_touch[0][2]=width-ico_s;
        coord_touch[1][2]=0;
        coord_touch[2][2]=ico_s;
        coord_touch[3][2]=ico_s;
        coord_touch[4][2]=997;
        //3
        coord_touch[0][3]=0;
        coord_touch[1][3]=height-ico_s;
        coord_touch[2][3]=ico_s;
        coord_touch[3][3]=ico_s;
        coord_touch[4][3]=996;
        //4
        coord_touch[0][4]=width-ico_s-ico_s-ico_s-ico_s;
        coord_touch[1][4]=0;
        coord_touch[2][4]=ico_s;
        coord_touch[3][4]=ico_s;
        coord_touch[4][4]=995;
    }
    /**
     * Rectangles that depend on game state, rebuilt whenever it changes; a target that does not
     * apply gets width and height 0.
     */
    private void SetTouchCoordsVar(){
        ////COORD TOUCH
        ///BUTTONS
        //5
        coord_touch[0][5]=width-car_t_cpu/2-_car_t_base*3-_car_t_base*3;
        coord_touch[1][5]=height-car_h/2;
        coord_touch[2][5]=0;coord_touch[3][5]=0;
        // The arrow targets have a size only while something is selected.
        if(multiselect.length()!=0){ coord_touch[2][5]=_car_t_base*3;coord_touch[3][5]=_car_t_base*3; }
        coord_touch[4][5]=992;
        //6
        coord_touch[0][6]=width-car_t_cpu/2-_car_t_base*3;
        coord_touch[1][6]=height-car_h/2;
        coord_touch[2][6]=0;coord_touch[3][6]=0;
        if(multiselect.length()!=0){ coord_touch[2][6]=_car_t_base*3;coord_touch[3][6]=_car_t_base*3; }
        coord_touch[4][6]=991;
        //7
        coord_touch[0][7]=width/2-_car_t_base*3;
        coord_touch[1][7]=height/2;
        coord_touch[2][7]=0;coord_touch[3][7]=0;
        // Pass (990) and knock (989) share one rectangle at the centre. GetTouchID scans in column
        // order, so knock is reachable only while pass is zeroed.
        if(!passaUSR){ coord_touch[2][7]=_car_t_base*3*2;coord_touch[3][7]=_car_t_base*3; }
        coord_touch[4][7]=990;
        //8
        coord_touch[0][8]=width/2-_car_t_base*3;
        coord_touch[1][8]=height/2;
        coord_touch[2][8]=0;coord_touch[3][8]=0;
        if(canknockUSR && carteGioco1[0].equals("") && carteGioco2[0].equals("") ){ coord_touch[2][8]=_car_t_base*3*2;coord_touch[3][8]=_car_t_base*3; }
        coord_touch[4][8]=989;

        //COORD TOUCH
        ///GAME
        //9
        px_shift1=(int) (shift1*(float)height/2f/(1f/scale_gioco));
        px_shift2=(int) (shift2*(float)height/2f/(1f/scale_carta));
        coord_touch[0][9]=_car_t_base-px_shift1;
        coord_touch[1][9]=height/2-_car_t_base/2-_car_h;
        coord_touch[2][9]=_car_w;coord_touch[3][9]=_car_h;
        coord_touch[4][9]=500; //mazzo
        //10
        coord_touch[0][10]=_car_t_base-px_shift1;
        coord_touch[1][10]=height/2+_car_t_base/2;
        coord_touch[2][10]=_car_w;coord_touch[3][10]=_car_h;
        coord_touch[4][10]=501; //pozzo

        //11
        coord_touch[0][11]=ico_s+car_t_cpu/2-px_shift2;
        // The user band covers the visible half of the hand from the first card's left edge to the
        // last card's right edge, car_w + (n - 1)*car_t_user px wide, or zero width when the hand
        // is empty.
        coord_touch[1][11]=height-car_h/2;
        coord_touch[2][11]=0;
        if(!carteUSR.equals(""))
        coord_touch[2][11]=car_w + (carteUSR.length()/3-1)*car_t_user;
        coord_touch[3][11]=car_h/2;
        coord_touch[4][11]=200; //user

    }

    /**
     * Starts a hand: clears the table, saves the carried match score when it is kept, picks the
     * starter and deck colour, shuffles, and queues the deal; reset_score false continues a match.
     */
    private void NewGame(boolean reset_score, boolean reset_time){

        ResetGame(true,reset_score,reset_time);

        activity.gamesave.GameClear();
        // The match score is kept for a resume before the deal ends and saves the hand.
        if(!reset_score){ activity.gamesave.GameSave(PtsModeCPU,1); activity.gamesave.GameSave(PtsModeUSR,2); }

        //START TURNO
        if(start_player==0) turno_play=2; //USR
        else if(start_player==1) turno_play=1; //CPU
        else //alternativo
        {if(last_starter==1) turno_play=2; else turno_play=1;}
        // With alternation, last_starter 1 gives the user (2) and anything else the CPU; the value
        // is stored for the next hand.
        last_starter=turno_play;
        activity.gamesave.GameSetLASTSTARTER(turno_play);

        //MAZZO
        if(deck<2)
            current_deck=deck;
        else if(last_deck==0)
            current_deck=1;//SCOPA
        else
            current_deck=0;//FRANC
        // With deck 2 or more the colour alternates each hand: last_deck 0 gives 1, anything else
        // gives 0.
        last_deck=current_deck;
        activity.gamesave.GameSetLASTDECK(current_deck);

        //MAZZO
        carteMazzo = GetMazzo();

        // onDrawFrame runs DaiCarte each frame while this code is set.
        actioncodes="CRD0000000";

        ads_1every2play=!ads_1every2play;

    }
    /**
     * Loads a saved hand, both at start-up and from the bottom-left icon (996), which goes back to
     * the last save. load_time reads the saved clock, and reset_shift clears the card shifts.
     */
    private void ContinueGame(boolean load_time,boolean reset_shift){

        activity.gamesave.GameSetRESUME(false);
        ResetGame(reset_shift,false,load_time);
        ResumeGame();
        // Loaded at a hand over or a deal too: a match's next hand goes on with this clock.
        if(load_time) game_time=activity.gamesave.GameGetGAMETIME();
        // After a resume, moves use the option's speed until something changes anim_frames.
        if(speed_animation<=0) anim_frames=anim_frames_0; else anim_frames=anim_frames_1;
        // With every pile and hand empty there is nothing to resume, so a fresh game starts with
        // the saved score and time: 0 unless the next hand of a match was being dealt.
        if(ContaCarte(1)==0 && carteMazzo.length==0 && cartePozzo.length==0 && ContaCarte(2)==0) NewGame(false,false);
        else {
            // Rebuilds the CPU's analysis arrays and reorders carteCPU; a knock later reads those
            // arrays through SetMazzettiCaloCpu.
            ElaboraCarteCPU();
            // A saved hand with melds on the table is an ended hand; it is shown as over without
            // being scored again.
            CheckGameOver(false);
            // audio_win_lose stays true for an ended hand, so its end sound does not replay.
            audio_win_lose=true;
            if(!game_over){
                audio_win_lose=false;


                if(turno_play==2) SetTouchCoordsVar();
            }
        }
    }
    /**
     * Clears both hands, both piles, the meld slots and the per-hand flags, and clears score,
     * clock and shifts only when asked. Deseleziona at the end recomputes deadwood and the touch
     * rectangles for the now empty hands.
     */
    private void ResetGame(boolean reset_shift, boolean reset_score, boolean reset_time) {
        carteMazzo = new String[0];
        cartePozzo = new String[0];
        carteCPU="";
        for(int i=0;i<5;i++){
            carteGioco1[i]="";
            carteGioco2[i]="";
        }
        carteUSR="";
        passaCPU=false;
        passaUSR=false;
        deadwoodLimit=10;
        cartaForzataPozzo="";
        turno_play=2;
        game_over=false;
        audio_win_lose=false;
        if(reset_time) game_time=0;
        passacpu_count=0;knockcpu_count=0;
        if(reset_score) {PtsModeCPU=0;PtsModeUSR=0;}
        if(reset_shift) {shift1=0;shift2=0;}
        Deseleziona();
    }
    /**
     * Reads each value from the slot SaveGame wrote it to, so the two lists must stay in step.
     */
    private void ResumeGame(){

        carteCPU=activity.gamesave.GameResumeT2(1);//cpu mani
        carteMazzo=activity.gamesave.GameResumeT1(1);//mazzo
        cartePozzo=activity.gamesave.GameResumeT1(2);//pozzo
        carteUSR=activity.gamesave.GameResumeT2(2);//usr mani
        carteGioco1=activity.gamesave.GameResumeT1(3);//giocate
        carteGioco2=activity.gamesave.GameResumeT1(4);//scarto

        passaCPU=activity.gamesave.GameResumeT4(1);//passa cpu
        passaUSR=activity.gamesave.GameResumeT4(2);//passa usr
        deadwoodLimit=activity.gamesave.GameResumeT3(3);//conosci lim
        PtsModeCPU=activity.gamesave.GameResumeT3(1);//cpu score
        PtsModeUSR=activity.gamesave.GameResumeT3(2);//usr score

        // Also recomputes canknockUSR and mazzettiCaloUsr for the loaded hand.
        deadwoodUSR=DeadwoodUSR();

        // Both players having passed means the CPU pass icon has already had its time.
        if(passaCPU && passaUSR)
            passacpu_count=passacpu_timeout;

    }
    /**
     * Called after the deal, on every turn change and after a knock is scored, so each of those
     * points can be resumed.
     */
    private void SaveGame(){

        activity.gamesave.GameSave(carteCPU,1);
        activity.gamesave.GameSave(carteMazzo,1);
        activity.gamesave.GameSave(cartePozzo,2);
        activity.gamesave.GameSave(carteUSR,2);
        activity.gamesave.GameSave(carteGioco1,3);
        activity.gamesave.GameSave(carteGioco2,4);

        activity.gamesave.GameSave(passaCPU,1);
        activity.gamesave.GameSave(passaUSR,2);
        activity.gamesave.GameSave(deadwoodLimit,3);
        activity.gamesave.GameSave(PtsModeCPU,1);
        activity.gamesave.GameSave(PtsModeUSR,2);

    }

    /**
     * Ends the hand once any meld slot holds cards, which only the knock steps bring about. With
     * add_pts it scores the hand from the cards still held in both hands, laid and laid-off cards
     * already removed, and updates the statistics.
     */
    private void CheckGameOver(boolean add_pts) {

        if(carteGioco1[0].length()>0 || carteGioco2[0].length()>0){
            game_over=true;
        }

        if(add_pts){

            int pts_CPU=0,pts_USR=0;

            // Points left in each hand: ace 1, number cards their value, face cards 10.
            for (int i = 0; i < carteCPU.length() / 3; i++)
                pts_CPU+=CartaPunti(carteCPU.substring(i*3 , (i+1)*3));

            for (int i = 0; i < carteUSR.length() / 3; i++)
                pts_USR+=CartaPunti(carteUSR.substring(i*3 , (i+1)*3));

            // knock_user_player tells whose knock is scored; the knock handler sets it just before
            // this call.
            if(knock_user_player){
                // A knock with zero deadwood scores big_pts plus the opponent's points when
                // deadwoodScartoUsr is empty, otherwise gin_pts plus those points.
                if(pts_USR==0){ if(deadwoodScartoUsr.length()==0) {PtsModeUSR+=big_pts+pts_CPU;} else PtsModeUSR+=gin_pts+pts_CPU; }
                else{
                    // A lower count wins the difference, e.g. 5 against 12 gives the knocker 7; an
                    // equal or higher count is an undercut, e.g. 12 against 8 gives the other
                    // player undercut_pts + 4.
                    if(pts_USR<pts_CPU)
                        PtsModeUSR+=pts_CPU-pts_USR;
                    else { PtsModeCPU+=undercut_pts+(pts_USR-pts_CPU); }
                }
            }
            else{
                if(pts_CPU==0){
                    if(deadwoodScartoCpu.length()==0) {PtsModeCPU+=big_pts+pts_USR;} else PtsModeCPU+=gin_pts+pts_USR;
                }
                else{
                    if(pts_CPU<pts_USR)
                        PtsModeCPU+=pts_USR-pts_CPU;
                    else { PtsModeUSR+=undercut_pts+(pts_CPU-pts_USR); }
                }
            }


            // Single-hand mode records a win for a tie or better; the best time is the smallest
            // non-zero game_time.
            if(game_mode==0){
                if(PtsModeUSR>=PtsModeCPU){
                    activity.gamesave.StatisticIncrWINs();
                    if(activity.gamesave.StatisticGetBEST()==0) activity.gamesave.StatisticSetBEST(game_time);
                    if(game_time<activity.gamesave.StatisticGetBEST()) activity.gamesave.StatisticSetBEST(game_time);
                }
                else {activity.gamesave.StatisticIncrLOSEs();}
            }
            else if(game_mode==100){
                // With a target score, a win or loss is recorded only when a score reaches the
                // target; a hand inside a running match counts as neither.
                if(PtsModeUSR>=game_mode) {
                    activity.gamesave.StatisticIncrWINs100();
                    if(activity.gamesave.StatisticGetBEST100()==0) activity.gamesave.StatisticSetBEST100(game_time);
                    if(game_time<activity.gamesave.StatisticGetBEST100()) activity.gamesave.StatisticSetBEST100(game_time);
                }
                else if(PtsModeCPU>=game_mode) {activity.gamesave.StatisticIncrLOSEs100();}
            }
            else if(game_mode==150){
                if(PtsModeUSR>=game_mode) {
                    activity.gamesave.StatisticIncrWINs150();
                    if(activity.gamesave.StatisticGetBEST150()==0) activity.gamesave.StatisticSetBEST150(game_time);
                    if(game_time<activity.gamesave.StatisticGetBEST150()) activity.gamesave.StatisticSetBEST150(game_time);
                }
                else if(PtsModeCPU>=game_mode) {activity.gamesave.StatisticIncrLOSEs150();}
            }
            else if(game_mode==200){
                if(PtsModeUSR>=game_mode) {
                    activity.gamesave.StatisticIncrWINs200();
                    if(activity.gamesave.StatisticGetBEST200()==0) activity.gamesave.StatisticSetBEST200(game_time);
                    if(game_time<activity.gamesave.StatisticGetBEST200()) activity.gamesave.StatisticSetBEST200(game_time);
                }
                else if(PtsModeCPU>=game_mode) {activity.gamesave.StatisticIncrLOSEs200();}
            }

            // Counted for every scored hand, in every mode; the time, which runs on through a
            // match's hands, once the match is over.
            activity.gamesave.StatisticIncrPLAYED();
            if(game_mode==0 || PtsModeUSR>=game_mode || PtsModeCPU>=game_mode) activity.gamesave.StatisticIncrTOTALTIME(game_time);

            myutility.showReviewDialog(activity,activity.gamesave.StatisticGetPLAYED());

        }

    }
	/**
	 * Builds the 52 codes of the current colour and shuffles them; the deal and all draws take
	 * from index 0.
	 */
	private String[] GetMazzo() {
        String[] mazzo = new String[0];
        String[] empty = new String[0];
        if (current_deck==0) {
            mazzo = myutility.AddBottom(empty, GetMazzo("R"));
        } else {
            mazzo = myutility.AddBottom(empty, GetMazzo("B"));
        }
        mazzo = MischiaMazzo(mazzo);
		return mazzo;
	}
	
	private String[] GetMazzo(String colore) {
        // Code = colour letter, rank character (1-9, 0 for ten, J, Q, K) and suit letter; e.g. R0C
        // is the ten of suit C in the R deck.
        String[] result = new String[]{"1C", "2C", "3C", "4C", "5C", "6C", "7C", "8C", "9C", "0C", "JC", "QC", "KC", "1Q", "2Q", "3Q", "4Q", "5Q", "6Q", "7Q", "8Q", "9Q", "0Q", "JQ", "QQ", "KQ", "1F", "2F", "3F", "4F", "5F", "6F", "7F", "8F", "9F", "0F", "JF", "QF", "KF", "1P", "2P", "3P", "4P", "5P", "6P", "7P", "8P", "9P", "0P", "JP", "QP", "KP"};
        for (int i=0;i<result.length;i++) {
            result[i] = colore+result[i];
        }

        return result;
	}

    /**
     * Repeats a Fisher-Yates draw 15 to 30 times: position i takes a random card among those not
     * yet placed, and the slot it came from is refilled with the last unplaced card. Both arrays
     * are copies, so the input stays as it was, and each pass starts from the previous result.
     */
    private String[] MischiaMazzo(String[] mazzo) {
        int cnt = 0;

        String[] newmazzo = Arrays.copyOf(mazzo, mazzo.length);
        String[] oldcards = Arrays.copyOf(mazzo, mazzo.length);

        Random rnd = new Random();
        int mixcount = rnd.nextInt(16) + 15;

        int old_position = 0;

        for (cnt=0; cnt < mixcount; cnt++) {
            for (int i = 0; i<oldcards.length; i++) {
                old_position = rnd.nextInt(oldcards.length - i );
                newmazzo[i] = oldcards[old_position];
                if (old_position != oldcards.length-i-1) {
                    oldcards[old_position] = oldcards[oldcards.length - i -1];
                }
            }
            oldcards = Arrays.copyOf(newmazzo, newmazzo.length);
        }

        return newmazzo;
    }
	
	/**
	 * Before the last stock card is drawn, the discard pile minus its top is shuffled and put
	 * under it; e.g. stock [X] and pile [A, B, C] become stock [X, then B and C shuffled] and pile
	 * [A].
	 */
	private void VerificaMazzo() {
		if (carteMazzo.length == 1) {
			carteMazzo = myutility.AddBottom(carteMazzo, MischiaMazzo(myutility.RemoveTop(Arrays.copyOf(cartePozzo,cartePozzo.length))));
            String cartaspostata = cartePozzo[0];
            cartePozzo = new String[1];
            cartePozzo[0] = cartaspostata;
		}
	}
	   
	/**
	 * Two exchange sorts over 3-character codes: first by rank (ace 1 up to K 13), then, among
	 * equal ranks, by suit order C, P, Q, F. E.g. R5Q R1C R5C becomes R1C R5Q R5C, then R1C R5C
	 * R5Q.
	 */
	private String OrdinaCarte(String carte) {
		//order by number
		for (int i=0;i<carte.length() / 3 - 1;i++) {
			for (int j=i+1;j<carte.length() / 3;j++) {
				if (GetNumeroCarta(carte.substring(j*3,j*3+3)) < GetNumeroCarta(carte.substring(i*3,i*3+3))) {
					String carta = carte.substring(i*3,i*3+3);
					String cartaJ = carte.substring(j*3,j*3+3);
					
					// Swaps the i-th and j-th codes by rebuilding the string around them.
					carte = carte.substring(0,i*3)+cartaJ+carte.substring(i*3+3, j*3)+carta+carte.substring(j*3+3);
				}
			}
		}
		//then order by type
		for (int i=0;i<carte.length() / 3 - 1;i++) {
			for (int j=i+1;j<carte.length() / 3;j++) {
				if (SemeToNumero(GetSemeCarta(carte.substring(j*3,j*3+3))) < SemeToNumero(GetSemeCarta(carte.substring(i*3,i*3+3))) && GetNumeroCarta(carte.substring(j*3,j*3+3)) == GetNumeroCarta(carte.substring(i*3,i*3+3))) {
					String carta = carte.substring(i*3,i*3+3);
					String cartaJ = carte.substring(j*3,j*3+3);
					
					carte = carte.substring(0,i*3)+cartaJ+carte.substring(i*3+3, j*3)+carta+carte.substring(j*3+3);
				}
			}
		}
		return carte;
	}
	
	/**
	 * Suit order for sorting; an unknown suit gives 0 and sorts first.
	 */
	private int SemeToNumero(String seme) {
		int result = 0;
		if (seme.equals("C")) {
			result = 1;
		} else if (seme.equals("P")) {
			result = 2;
		} else if (seme.equals("Q")) {
			result = 3;
		} else if (seme.equals("F")) {
			result = 4;
		}
		return result;
	}
	
    //selection rules
    //cards can only be added next to the first or last selected card
    //a card in the middle of the selection cannot be removed on its own
	private void Seleziona(int i) {
		// i is a touch ID, 200 plus the card index. The selection may only grow by the card next
		// to either end, and only while it still forms a possible meld; otherwise the tapped card
		// starts a new selection. E.g. R5C then R6C gives R5CR6C, while R5C then R9C leaves only
		// R9C.
		String carta = GetCarta(i);

        if (multiselect.length() == 0) {
			multiselect = carta;
		} else if (multiselect.contains(carta)) {
        	//the card can be removed only from the first or last position
        	if (multiselect.indexOf(carta) == 0 || multiselect.indexOf(carta) == multiselect.length()-3) {
        		multiselect = multiselect.replace(carta, "");
        		if (multiselect.length() == 0) {
        			Deseleziona();
        		}
        	} else {
        		// Tapping a card inside the selection cuts it back to its first card.
        		multiselect = multiselect.substring(0,3);
        	}
		} else if (carteUSR.indexOf(carta) == carteUSR.indexOf(multiselect.substring(multiselect.length()-3))+3) {
			//aggiungo a destra
			multiselect += carta;
			// With tresolosi, MazzettoValido accepts one card, matching pairs and full melds, so
			// an extension that breaks the meld restarts from the tapped card.
			if (!MazzettoValido(multiselect, true)) {
				multiselect = carta;
			}
		} else if (carteUSR.indexOf(carta) == carteUSR.indexOf(multiselect.substring(0,3))-3) {
			//aggiungo a sinistra
			multiselect = carta+multiselect;
			if (!MazzettoValido(multiselect, true)) {
				multiselect = carta;
			}
		} else {
			multiselect = carta;
		}
		// mValido needs a full meld of three or more cards.
		mValido = MazzettoValido(multiselect, false);
		//Do not allow to remove all cards
		if (multiselect.length() / 3 == ContaCarte(2)) {
			mValido = false;
		}
		//update deadwood
		deadwoodUSR = DeadwoodUSR();
	}
	
	/**
	 * Clearing the selection also changes which arrow targets exist, so the touch rectangles are
	 * rebuilt.
	 */
	private void Deseleziona() {
		multiselect = "";
		mValido = false;
		deadwoodUSR = DeadwoodUSR();
        SetTouchCoordsVar();
	}
	
	/**
	 * Hands over the turn, clears any selection and pending step, and saves, so every turn
	 * boundary is a resume point.
	 */
	private void SwitchTurno() {
		if (turno_play == 1) {
			turno_play = 2;
		} else {
			turno_play = 1;
		}
		Deseleziona();
        actioncodes = "";
		SaveGame();
	}
	
	/**
	 * One step of the deal per frame: while the hands hold fewer than tot_carte cards, the stock
	 * top flies to a hand; then, with the discard pile still empty, the next card becomes the
	 * upcard; finally both hands are sorted and the step ends. A card joins its hand only when its
	 * move ends, so the counts here are of landed cards.
	 */
	private void DaiCarte() {
		if (doanim) return;
		String destinazione = ""; 
		if (ContaCarte(1) + ContaCarte(2) != tot_carte) {
			anim_carta = carteMazzo[0];
            anim_da = 500;
			anim_val = false;
			carteMazzo = myutility.RemoveTop(carteMazzo);
			// E.g. with tot_carte 20 and the user on turn: with distribution the user receives
			// cards until holding 10, then the CPU; without it the cards alternate, the user
			// taking one whenever both hold the same number.
			if (turno_play == 2) {
				if (distribution) {
					if (ContaCarte(2) != tot_carte / 2) {
						destinazione = "200";
					} else {
						destinazione = "100";
					}
				} else {
					if (ContaCarte(2) == ContaCarte(1)) {
						destinazione = "200";
					} else {
						destinazione = "100";
					}
				}
			} else {
				if (distribution) {
					if (ContaCarte(1) != tot_carte / 2) {
						destinazione = "100";
					} else {
						destinazione = "200";
					}
				} else {
					if (ContaCarte(2) == ContaCarte(1)) {
						destinazione = "100";
					} else {
						destinazione = "200";
					}
				}
			}
            anim_a = Integer.parseInt(destinazione);
            doanim = true;
            anim_frame = 0;
            // Dealt cards use the fast 3-frame move.
            anim_frames = anim_frames_2;
		} else if (cartePozzo.length == 0) {
			anim_carta = carteMazzo[0];
			anim_da = 500;
			anim_a = 501;
			anim_val = true;
			carteMazzo = myutility.RemoveTop(carteMazzo);
			doanim = true;
			anim_frame = 0;
			// The upcard uses the speed option, and the draws that follow reuse this frame count.
			if (speed_animation<=0) {
				anim_frames = anim_frames_0;
			} else {
				anim_frames = anim_frames_1;
			}
		} else {
			//sort the cards
			carteCPU = OrdinaCarte(carteCPU);
			carteUSR = OrdinaCarte(carteUSR);
			// The CPU's meld arrays, as ContinueGame sets them: a knock by the user on the first
			// turn lays the CPU's melds down from them.
			ElaboraCarteCPU();

			//count the deadwood - update variable
			deadwoodUSR = DeadwoodUSR();

            // Clearing actioncodes ends the deal; on the next frame the player on turn can act.
            actioncodes = "";

			//save the currentgame
			SaveGame();
		}
		
	}

	
	/**
	 * The PSM step stays set across the move. The first call, before anyone has drawn, sends the
	 * stock card to the player on turn; the call after it lands sees tot_carte + 1 cards and ends
	 * the step.
	 */
	private void PescaMazzo() {
		if (doanim) return;
		if (ContaCarte() == tot_carte) {
			anim_carta = carteMazzo[0];
            anim_da = 500;
			anim_val = false;
			carteMazzo = myutility.RemoveTop(carteMazzo);
			if (turno_play == 2) {
				anim_a = 200;
			} else {
				anim_a = 100;
			}
            doanim = true;
            anim_frame = 0;
		} else {
            actioncodes = "";
			deadwoodUSR = DeadwoodUSR();
		}
	}

	/**
	 * The same two-call pattern for taking the discard pile's top; the pile must not be empty.
	 */
	private void PescaPozzo() {
		if (doanim) return;
		if (ContaCarte() == tot_carte) {
			anim_carta = cartePozzo[0];
			anim_da = 501;
			anim_val = true;
			cartePozzo = myutility.RemoveTop(cartePozzo);
			if (turno_play == 2) {
				anim_a = 200;
			} else {
				anim_a = 100;
			}
            doanim = true;
            anim_frame = 0;
		} else {
            actioncodes = "";
			deadwoodUSR = DeadwoodUSR();
		}
	}

	/**
	 * The first call moves the single selected card to the discard pile; this is the user's pick
	 * or the CPU's discard, which PlayCPU puts in multiselect. The next call, with multiselect
	 * empty, ends the step and passes the turn.
	 */
	private void ScartaCarta() {
		if (doanim) return;
		if (multiselect.length() == 3) {
			anim_carta = multiselect;
			multiselect = "";
			anim_a = 501;
			anim_val = true;
			cartaForzataPozzo = "";
			if (turno_play == 2) {
				anim_da = 200;
				
				//get position by "anim_carta"
				px_shift2 = (int) (shift2*height/2/(1/scale_carta));
				// The pixel centre of user card i from the left edge is ico_s + car_t_cpu/2 +
				// car_w/2 + i*car_t_user - px_shift2; the loop adds one step per card before the
				// match, e.g. 72 + 20 + 84 + 2*60 = 296 for the third card.
				xc_start = ico_s+car_t_cpu/2+car_w/2-px_shift2;
				
				for (int i=0; i < carteUSR.length()/3; i++) {
					if (carteUSR.substring(i*3,(i+1)*3).equals(anim_carta)) {
						carteUSR = carteUSR.replace(anim_carta, "");
						deadwoodUSR = DeadwoodUSR();
						break;
					} else {
						xc_start = xc_start + car_t_user;
					}
				}

			} else {
				anim_da = 100;
				
				// CPU cards are never shifted, so there is no px_shift2 term.
				xc_start = ico_s+car_t_cpu/2+car_w/2;
				
				for (int i=0; i < carteCPU.length()/3; i++) {
					if (carteCPU.substring(i*3,(i+1)*3).equals(anim_carta)) {
						carteCPU = carteCPU.replace(anim_carta, "");
						break;
					}
					xc_start = xc_start + car_t_cpu;
				}
			}
            doanim = true;
            anim_frame = 0;
		} else {
            actioncodes = "";
            SwitchTurno();
		}
	}
	
	/**
	 * The user's knock makes one card move per call: first the user's melds go to row 2, then the
	 * deadwood discard, then the CPU's melds go to row 1, and then the CPU lays off cards on the
	 * user's melds. When nothing is left, the hand is scored and saved.
	 */
	private void KnockUSR() {
        if (doanim) return;
		if (mazzettiCaloUsr.length() > 0) {
			// A leading | starts a new meld in the first empty row-2 slot, and other cards are
			// appended to the last non-empty slot; e.g. |R1CR2CR3C puts R1C in slot 0, then R2C
			// and R3C after it.
			if (mazzettiCaloUsr.substring(0, 1).equals("|")) {
				if (carteGioco2[0].equals("")) {
					anim_a = 811;
				} else if (carteGioco2[1].equals("")) {
					anim_a = 813;
				} else if (carteGioco2[2].equals("")) {
					anim_a = 815;
				} else if (carteGioco2[3].equals("")) {
					anim_a = 817;
				} else if (carteGioco2[4].equals("")) {
					anim_a = 819;
				}
				mazzettiCaloUsr = mazzettiCaloUsr.substring(1);
			} else {
				//add to right			
				if (!carteGioco2[4].equals("")) {
					anim_a = 819;
				} else if (!carteGioco2[3].equals("")) {
					anim_a = 817;
				} else if (!carteGioco2[2].equals("")) {
					anim_a = 815;
				} else if (!carteGioco2[1].equals("")) {
					anim_a = 813;
				} else if (!carteGioco2[0].equals("")) {
					anim_a = 811;
				}
			}
			anim_carta = mazzettiCaloUsr.substring(0, 3);
			mazzettiCaloUsr = mazzettiCaloUsr.substring(3);
            anim_val = true;
            cartaForzataPozzo = "";
			anim_da = 200;

			//get position by "anim_carta"
			px_shift2 = (int) (shift2*height/2/(1/scale_carta));
			xc_start = ico_s+car_t_cpu/2+car_w/2-px_shift2;
			
			for (int i=0; i < carteUSR.length()/3; i++) {
				if (carteUSR.substring(i*3,(i+1)*3).equals(anim_carta)) {
					carteUSR = carteUSR.replace(anim_carta, "");
					break;
				}
				xc_start = xc_start + car_t_user;
			}

            doanim = true;
            anim_frame = 0;
		} else {
            // Setting | marks the discard as done, and CheckGameOver then reads it as gin rather
            // than big gin.
            if (deadwoodScartoUsr.length() == 3) {
                anim_carta = deadwoodScartoUsr;
                deadwoodUSR = deadwoodUSR - CartaPunti(anim_carta);
                deadwoodScartoUsr = "|";
                anim_a = 501;
                anim_val = true;
                anim_da = 200;

                //get position by "anim_carta"
                px_shift2 = (int) (shift2*height/2/(1/scale_carta));
                xc_start = ico_s+car_t_cpu/2+car_w/2-px_shift2;

                for (int i=0; i < carteUSR.length()/3; i++) {
                    if (carteUSR.substring(i*3,(i+1)*3).equals(anim_carta)) {
                        carteUSR = carteUSR.replace(anim_carta, "");
                        break;
                    }
                    xc_start = xc_start + car_t_user;
                }

                doanim = true;
                anim_frame = 0;
            } else if (mazzettiCaloCpu.length() > 0) {
                // The CPU's melds, queued by SetMazzettiCaloCpu at the knock touch, go to row 1 in
                // the same way.
                if (mazzettiCaloCpu.substring(0, 1).equals("|")) {
                    if (carteGioco1[0].equals("")) {
                        anim_a = 801;
                    } else if (carteGioco1[1].equals("")) {
                        anim_a = 803;
                    } else if (carteGioco1[2].equals("")) {
                        anim_a = 805;
                    } else if (carteGioco1[3].equals("")) {
                        anim_a = 807;
                    } else if (carteGioco1[4].equals("")) {
                        anim_a = 809;
                    }
                    mazzettiCaloCpu = mazzettiCaloCpu.substring(1);
                } else {
                    //add to right
                    if (!carteGioco1[4].equals("")) {
                        anim_a = 809;
                    } else if (!carteGioco1[3].equals("")) {
                        anim_a = 807;
                    } else if (!carteGioco1[2].equals("")) {
                        anim_a = 805;
                    } else if (!carteGioco1[1].equals("")) {
                        anim_a = 803;
                    } else if (!carteGioco1[0].equals("")) {
                        anim_a = 801;
                    }
                }
                anim_carta = mazzettiCaloCpu.substring(0, 3);
                mazzettiCaloCpu = mazzettiCaloCpu.substring(3);
                anim_val = true;
                anim_da = 100;
                xc_start = ico_s+car_t_cpu/2+car_w/2;

                for (int i=0; i < carteCPU.length()/3; i++) {
                    if (carteCPU.substring(i*3,(i+1)*3).equals(anim_carta)) {
                        carteCPU = carteCPU.replace(anim_carta, "");
                        break;
                    }
                    xc_start = xc_start + car_t_cpu;
                }

                doanim = true;
                anim_frame = 0;
            } else if (carteUSR.length()>0 && carteCPU.length()>0 && attacco_carta) {
				//lay off cpu cards onto the user's groups
				
				for (int i=0; i<carteCPU.length()/3;i++) {
					// Each card in the CPU's hand is tried against the user's runs before any
					// other meld, appending (odd code) before prepending (even code); the first
					// fit moves, and the next call tries again.
					String carta = carteCPU.substring(i*3,(i+1)*3);
					
					//groups of type 2 are tried first
					for (int j=0;j<5;j++) {
						if (MazzettoTipo(carteGioco2[j]) == 2) {
							if (MazzettoValido(carteGioco2[j]+carta, false)) {
								anim_carta = carta;
								anim_da = 100;
								anim_a = 811+j*2;
								anim_val = true;
								xc_start = ico_s+car_t_cpu/2+car_w/2;

								for (int k=0; k < carteCPU.length()/3; k++) {
									if (carteCPU.substring(k*3,(k+1)*3).equals(anim_carta)) {
										carteCPU = carteCPU.replace(anim_carta, "");
										break;
									}
									xc_start = xc_start + car_t_cpu;
								}

                                doanim = true;
                                anim_frame = 0;
								attacco_carta = true;
								return;
							}
							if (MazzettoValido(carta+carteGioco2[j], false)) {
								anim_carta = carta;
								anim_da = 100;
								anim_a = 810+j*2;
								anim_val = true;
								xc_start = ico_s+car_t_cpu/2+car_w/2;

								for (int k=0; k < carteCPU.length()/3; k++) {
									if (carteCPU.substring(k*3,(k+1)*3).equals(anim_carta)) {
										carteCPU = carteCPU.replace(anim_carta, "");
										break;
									}
									xc_start = xc_start + car_t_cpu;
								}

                                doanim = true;
                                anim_frame = 0;
								attacco_carta = true;
								return;
							}
						}
					}
				}
				for (int i=0; i<carteCPU.length()/3;i++) {
					String carta = carteCPU.substring(i*3,(i+1)*3);
					
					//then any non-empty group
					for (int j=0;j<5;j++) {
						if (!carteGioco2[j].equals("")) {
							if (MazzettoValido(carteGioco2[j]+carta, false)) {
								anim_carta = carta;
								anim_da = 100;
								anim_a = 811+j*2;
								anim_val = true;
								xc_start = ico_s+car_t_cpu/2+car_w/2;

								for (int k=0; k < carteCPU.length()/3; k++) {
									if (carteCPU.substring(k*3,(k+1)*3).equals(anim_carta)) {
										carteCPU = carteCPU.replace(anim_carta, "");
										break;
									}
									xc_start = xc_start + car_t_cpu;
								}

                                doanim = true;
                                anim_frame = 0;
								attacco_carta = true;
								return;
							}
							if (MazzettoValido(carta+carteGioco2[j], false)) {
								anim_carta = carta;
								anim_da = 100;
								anim_a = 810+j*2;
								anim_val = true;
								xc_start = ico_s+car_t_cpu/2+car_w/2;

								for (int k=0; k < carteCPU.length()/3; k++) {
									if (carteCPU.substring(k*3,(k+1)*3).equals(anim_carta)) {
										carteCPU = carteCPU.replace(anim_carta, "");
										break;
									}
									xc_start = xc_start + car_t_cpu;
								}

                                doanim = true;
                                anim_frame = 0;
								attacco_carta = true;
								return;
							}
						}
					}
				}
					// No card fits any meld, so the next call scores the hand.
					attacco_carta = false;
			} else {
                actioncodes = "";
				// knock_user_player true makes CheckGameOver score this hand as the user's knock.
				knock_user_player = true;
				CheckGameOver(true);
				SaveGame();
			}
		}
    }
	

    /**
     * Mirror of KnockUSR for a CPU knock: CPU melds to row 1, the CPU discard, user melds to row
     * 2, then the user's cards laid off onto the CPU's melds, one move per call, and finally the
     * scoring with knock_user_player false.
     */
    private void KnockCPU(){

        if (doanim) return;

        boolean choice_ok = false;

        // ANIMO I CALI
        if (mazzettiCaloCpu.length() > 0){

            // CALA I MAZZETTI
            if (mazzettiCaloCpu.substring(0, 1).equals("|")){
                if (carteGioco1[0].equals("")) anim_a = 801;
                else if (carteGioco1[1].equals("")) anim_a = 803;
                else if (carteGioco1[2].equals("")) anim_a = 805;
                else if (carteGioco1[3].equals("")) anim_a = 807;
                else if (carteGioco1[4].equals("")) anim_a = 809;
                mazzettiCaloCpu = mazzettiCaloCpu.substring(1);
            } else {
                if (!carteGioco1[4].equals("")) anim_a = 809;
                else if (!carteGioco1[3].equals("")) anim_a = 807;
                else if (!carteGioco1[2].equals("")) anim_a = 805;
                else if (!carteGioco1[1].equals("")) anim_a = 803;
                else if (!carteGioco1[0].equals("")) anim_a = 801;
            }

            anim_carta = mazzettiCaloCpu.substring(0, 3);
            mazzettiCaloCpu = mazzettiCaloCpu.substring(3);

            anim_val = true;
            anim_da = 100;
            // carta cpu: ico_s + car_t_cpu/2 + car_w/2 + car_t_cpu * i
            xc_start = ico_s + car_t_cpu/2 + car_w/2;

            for (int i=0; i<carteCPU.length() / 3; i++){
                if (carteCPU.substring(i * 3, (i+1) * 3).equals(anim_carta)) {
                    carteCPU = carteCPU.replace(anim_carta, "");
                    break;
                }
                xc_start += car_t_cpu;
            }

            doanim = true;
            anim_frame = 0;
            return;
        }

        // ANIMO LO SCARTO DELLA CPU
        if (deadwoodScartoCpu.length() == 3){

            anim_carta = deadwoodScartoCpu;
            // The deadwood total drops by the discarded card's points.
            deadwoodCPU -= CartaPunti(anim_carta);

            deadwoodScartoCpu = "|";

            anim_a = 501;
            anim_val = true;
            anim_da = 100;
            // carta cpu: ico_s + car_t_cpu/2 + car_w/2 + car_t_cpu * i
            xc_start = ico_s + car_t_cpu/2 + car_w/2;

            for (int i=0; i<carteCPU.length() / 3; i++){
                if (carteCPU.substring(i * 3, (i+1) * 3).equals(anim_carta)) {
                    carteCPU = carteCPU.replace(anim_carta, "");
                    break;
                }
                xc_start += car_t_cpu;
            }

            doanim = true;
            anim_frame = 0;
            return;
        }

        // ANIMO I CALI DEL PLAYER    (MEGLIO POST CALO)
        if (mazzettiCaloUsr.length() > 0){

            // CALA I MAZZETTI
            if (mazzettiCaloUsr.substring(0, 1).equals("|")){
                if (carteGioco2[0].equals("")) anim_a = 811;
                else if (carteGioco2[1].equals("")) anim_a = 813;
                else if (carteGioco2[2].equals("")) anim_a = 815;
                else if (carteGioco2[3].equals("")) anim_a = 817;
                else if (carteGioco2[4].equals("")) anim_a = 819;
                mazzettiCaloUsr = mazzettiCaloUsr.substring(1);
            } else {
                if (!carteGioco2[4].equals("")) anim_a = 819;
                else if (!carteGioco2[3].equals("")) anim_a = 817;
                else if (!carteGioco2[2].equals("")) anim_a = 815;
                else if (!carteGioco2[1].equals("")) anim_a = 813;
                else if (!carteGioco2[0].equals("")) anim_a = 811;
            }

            anim_carta = mazzettiCaloUsr.substring(0, 3);
            mazzettiCaloUsr = mazzettiCaloUsr.substring(3);

            anim_val = true;
            cartaForzataPozzo = "";
            anim_da = 200;

            // User cards are shifted by shift2, so their start position subtracts its pixel value.
            px_shift2 = (int) (shift2 * (height/2f) / (1f / scale_carta));

            // carta usr: ico_s + car_t_cpu/2 + car_w/2 + car_t_user * i - px_shift2
            xc_start = ico_s + car_t_cpu/2 + car_w/2;

            xc_start -= px_shift2;

            for (int i=0; i<carteUSR.length() / 3; i++){
                if (carteUSR.substring(i * 3, (i+1) * 3).equals(anim_carta)) {
                    carteUSR = carteUSR.replace(anim_carta, "");
                    break;
                }
                xc_start += car_t_user;
            }

            doanim = true;
            anim_frame = 0;
            return;
        }

        // ANIMO I MAZZETTI DI CARTE VIA VIA
        if (carteUSR.length() > 0 && carteCPU.length() > 0 && attacco_carta){

            // Each user card is tried against the CPU's runs first and then against any CPU meld;
            // choice_ok breaks both loops after the first fit.
            for (int i=0; i < carteUSR.length() / 3; i++){

                String carta_check = carteUSR.substring(i * 3, (i+1) * 3);

                for (int i2=0; i2<5; i2++){

                    if (MazzettoTipo(carteGioco1[i2]) == 2){

                        if (MazzettoValido(carteGioco1[i2] + carta_check, false)) {

                            anim_carta = carta_check;
                            anim_da = 200;
                            anim_a = 801 + i2 * 2;

                            anim_val = true;

                            px_shift2 = (int) (shift2 * (height/2f) / (1f / scale_carta));

                            // carta usr: ico_s + car_t_cpu/2 + car_w/2 + car_t_user * i - px_shift2
                            xc_start = ico_s + car_t_cpu/2 + car_w/2;

                            xc_start -= px_shift2;

                            for (int i3=0; i3<carteUSR.length() / 3; i3++){
                                if (carteUSR.substring(i3 * 3, (i3+1) * 3).equals(anim_carta)) {
                                    carteUSR = carteUSR.replace(anim_carta, "");
                                    break;
                                }
                                xc_start += car_t_user;
                            }

                            doanim = true;
                            anim_frame = 0;
                            choice_ok = true;
                            attacco_carta = true;
                            break;

                        } else if (MazzettoValido(carta_check + carteGioco1[i2], false)) {

                            anim_carta = carta_check;
                            anim_da = 200;
                            anim_a = 800 + i2 * 2;

                            anim_val = true;

                            px_shift2 = (int) (shift2 * (height/2f) / (1f / scale_carta));

                            // carta usr: ico_s + car_t_cpu/2 + car_w/2 + car_t_user * i - px_shift2
                            xc_start = ico_s + car_t_cpu/2 + car_w/2;

                            xc_start -= px_shift2;

                            for (int i3=0; i3<carteUSR.length() / 3; i3++){
                                if (carteUSR.substring(i3 * 3, (i3+1) * 3).equals(anim_carta)) {
                                    carteUSR = carteUSR.replace(anim_carta, "");
                                    break;
                                }
                                xc_start += car_t_user;
                            }

                            doanim = true;
                            anim_frame = 0;
                            choice_ok = true;
                            attacco_carta = true;
                            break;

                        }

                    }
                }

                if (choice_ok) break;
            }

            if (choice_ok) return;

            for (int i=0; i < carteUSR.length() / 3; i++){

                String carta_check = carteUSR.substring(i * 3, (i+1) * 3);

                for (int i2 = 0; i2 < 5; i2++){

                    if (!carteGioco1[i2].equals("")){

                        if (MazzettoValido(carteGioco1[i2] + carta_check, false)) {

                            anim_carta = carta_check;
                            anim_da = 200;
                            anim_a = 801 + i2 * 2;

                            anim_val = true;

                            px_shift2 = (int) (shift2 * (height/2f) / (1f / scale_carta));

                            // carta usr: ico_s + car_t_cpu/2 + car_w/2 + car_t_user * i - px_shift2
                            xc_start = ico_s + car_t_cpu/2 + car_w/2;

                            xc_start -= px_shift2;

                            for (int i3=0; i3<carteUSR.length() / 3; i3++){
                                if (carteUSR.substring(i3 * 3, (i3+1) * 3).equals(anim_carta)) {
                                    carteUSR = carteUSR.replace(anim_carta, "");
                                    break;
                                }
                                xc_start += car_t_user;
                            }

                            doanim = true;
                            anim_frame = 0;
                            choice_ok = true;
                            attacco_carta = true;
                            break;

                        } else if (MazzettoValido(carta_check + carteGioco1[i2], false)) {

                            anim_carta = carta_check;
                            anim_da = 200;
                            anim_a = 800 + i2 * 2;

                            anim_val = true;

                            px_shift2 = (int) (shift2 * (height/2f) / (1f / scale_carta));

                            // carta usr: ico_s + car_t_cpu/2 + car_w/2 + car_t_user * i - px_shift2
                            xc_start = ico_s + car_t_cpu/2 + car_w/2;

                            xc_start -= px_shift2;

                            for (int i3=0; i3<carteUSR.length() / 3; i3++){
                                if (carteUSR.substring(i3 * 3, (i3+1) * 3).equals(anim_carta)) {
                                    carteUSR = carteUSR.replace(anim_carta, "");
                                    break;
                                }
                                xc_start += car_t_user;
                            }

                            doanim = true;
                            anim_frame = 0;
                            choice_ok = true;
                            attacco_carta = true;
                            break;

                        }
                    }
                }

                if (choice_ok) break;

            }

            if (choice_ok) return;

            // Nothing fits, so the next call scores the hand.
            attacco_carta = false;

        } else {
            // CONSEGNO ED AZZERO LE VARIABILI
            actioncodes = "";
            knock_user_player = false;
            CheckGameOver(true);
            SaveGame();
        }



    }



    /** GESTISCE I TOUCH DELLO SCHERMO IN BASE ALLO STATUS DI GIOCO */
    private void TouchManage(){

        // BLOCCO I TOUCH
        if (!game_over && (!actioncodes.equals("") || turno_play != 2)){
            // Touches during a step or on the CPU's turn are thrown away rather than kept, unless
            // the hand is over.
            touchX = -1;
            touchY = -1;
            return;
        }

        // CHIEDO CONFERMA
        if (question != 0){

            // The touch answers the confirmation: inside the band from half to three quarters of
            // the height and the strip a quarter-height wide left of centre it starts a new match,
            // and any other touch just closes the panel. E.g. on 1280 x 720 that area is x
            // 461-639, y 361-539.
            switch (question){

                case 1:

                    activity.gamesound.PlayClick1();

                    // NUOVO JOCCO
                    if (touchY > (height/2) && touchY < (height/4*3)){

                        // CELLA SINISTRA: NEW GAME
                        if (touchX > (width/2) - (height/4)    &&    touchX < (width/2)){
                            NewGame(true, true);
                        }
                    }

                    break;

            }

            question = 0;
            touchX = -1;
            touchY = -1;
            return;
        }

        /** AZIONE DI GIOCO:
         * *
         * - Se l'utente clicca su una delle carte è necessario considerare la posizione del click e del cursore all'interno della carta
         * */
        // AZIONI
        SetTouchCoordsVar();
        // Rectangles are refreshed first so they match the current selection and pass state.
        int touched = GetTouchID(touchX, touchY);

        if (!game_over){
            switch (touched){
                case 200:

                    // Range 200-299
                    // Se esco dal range della USR.carte non effettuo alcuna aggiunta

                    px_shift2 = (int) (shift2 * (height/2f) / (1f / scale_carta));

                    // Finds the touched card: each card but the last owns a strip car_t_user wide
                    // starting at ico_s + car_t_cpu/2 + i*car_t_user - px_shift2, and the last
                    // card owns its full car_w. touched ends as 200 + index; e.g. with car_t_user
                    // 60 and no shift, x = 200 falls in 152..212 and picks card 1.
                    for (int i = 0; i < carteUSR.length() / 3; i++){

                        if (touchX >= ico_s + car_t_cpu/2 + car_t_user * i - px_shift2){

                            if (i == carteUSR.length() / 3 - 1){
                                if (touchX <= ico_s + car_t_cpu/2 + car_t_user * i + car_w - px_shift2){
                                    break;
                                }
                            } else if (touchX <= ico_s + car_t_cpu/2 + car_t_user * i + car_t_user - px_shift2){
                                break;
                            }

                        }

                        touched++;

                    }

                    // A touch past the last card leaves touched at 200 + n and is ignored.
                    if (touched - 200 <= ContaCarte(2) - 1){
                        Seleziona(touched);
                        activity.gamesound.PlayClick1();
                    }

                    break;

                case 500:

                    // A stock draw is allowed only before either player has drawn and once the
                    // upcard offer is over.
                    if (ContaCarte() == tot_carte)
                        // Se ho premuto l'indicatore dei PASSA sia della CPU che dell'utente
                        if (passaCPU && passaUSR){
                            Deseleziona();
                            actioncodes = "PSM0000000";
                        }

                    break;
                case 501:
                    // The pile target discards when the user holds the extra card with one
                    // selected card other than the one just taken. Before any draw it takes the
                    // upcard instead, which also closes the offer for both players.
                    if (ContaCarte() > tot_carte && multiselect.length() == 3 && !cartaForzataPozzo.equals(multiselect)){
                        passacpu_count = passacpu_timeout;
                        actioncodes = "SCR0000000";
                    }else if (ContaCarte() == tot_carte){
                        Deseleziona();
                        passaCPU = true;
                        passaUSR = true;
                        passacpu_count = passacpu_timeout;
                        actioncodes = "PSP0000000";
                    }
                    break;
                case 989:   // KNOCK
                    // Knock: the CPU's complete melds are queued from the analysis arrays, and
                    // lay-offs are allowed again.
                    SetMazzettiCaloCpu();
                    attacco_carta = true;


                    actioncodes = "KNKUSR0000";

                    Deseleziona();
                    break;
                case 990:   // PASSA
                    // Pass: the user refuses the upcard and the turn goes to the CPU.
                    passaUSR = true;
                    SwitchTurno();
                    break;
                case 991:   //FRECCIA DESTRA
                    // Moves the selected block one card toward the end of the string by swapping
                    // it with the next card, e.g. b c selected in a b c d gives a d b c; a block
                    // already at the end moves to the front, e.g. c d in a b c d gives c d a b.
                    if (carteUSR.indexOf(multiselect) < carteUSR.length() - multiselect.length())
                    {
                        // MEMORIZZO LA PARTE DELLA STRINGA CARTEUSR DA CAMBIARE
                        String box = carteUSR.substring(carteUSR.indexOf(multiselect), carteUSR.indexOf(multiselect) + 3 + multiselect.length());

                        // SALVO LE PARTI ESTERNE
                        String paE1 = carteUSR.substring(0, carteUSR.indexOf(multiselect));
                        String paE2 = box.substring(multiselect.length(), multiselect.length()+3);

                        // SALVO LA PARTE CENTRALE
                        String paC = box.substring(0, multiselect.length());

                        String paE3 = carteUSR.substring(carteUSR.indexOf(multiselect) + 3 + multiselect.length());

                        // RISCRIVO IL TUTTO
                        carteUSR = paE1 + paE2 + paC + paE3;
                    } else {
                        carteUSR = multiselect + carteUSR.substring(0, carteUSR.length() - multiselect.length());
                    }

                    // The order decides which melds SetMazzettiUSR finds, so the deadwood is
                    // recomputed.
                    deadwoodUSR = DeadwoodUSR();

                    activity.gamesound.PlayClick2();

                    break;

                case 992:   // FRECCIA SINISTRA
                    // The reverse: the block swaps with the card before it, e.g. b c in a b c d
                    // gives b c a d; a block at the front moves to the end.
                    if (carteUSR.indexOf(multiselect) > 0)
                    {
                        // MEMORIZZO LA PARTE DELLA STRINGA CARTEUSR DA CAMBIARE
                        String box = carteUSR.substring(carteUSR.indexOf(multiselect) - 3, carteUSR.indexOf(multiselect) + multiselect.length());

                        // SALVO LE PARTI ESTERNE
                        String paE1 = carteUSR.substring(0, carteUSR.indexOf(multiselect) - 3);
                        String paE2 = box.substring(3);

                        // SALVO LA PARTE CENTRALE
                        String paC = box.substring(0, 3);

                        String paE3 = carteUSR.substring(carteUSR.indexOf(multiselect) + multiselect.length());

                        // RISCRIVO IL TUTTO
                        carteUSR = paE1 + paE2 + paC + paE3;
                    } else {
                        carteUSR = carteUSR.substring(multiselect.length()) + multiselect;
                    }

                    deadwoodUSR = DeadwoodUSR();

                    activity.gamesound.PlayClick2();

                    break;

                case 996:
                    // Reloads the last saved state of the hand, keeping the current clock and
                    // shifts.
                    ContinueGame(false, false);
                    activity.gamesound.PlayClick1();
                    break;
            }

        }

        // These targets also work after the game is over.
        switch (touched){

            case 995:   // RESET SPOSTAMENTO CARTE
                shift1 = 0F;
                shift2 = 0F;
                SetTouchCoordsVar();
                activity.gamesound.PlayClick1();
                break;
            case 997:   // INDIETRO



                activity.BackToMenu();

                activity.gamesound.PlayClick1();

                break;
            case 998:   // RESTART o CONFERMA RESTART DURANTE LA PARTITA

                if (game_over){
                    activity.gamesound.PlayClick1();
                    // A score that reaches game_mode ends the match, so a full new game is started
                    // instead of a new hand.
                    if (PtsModeCPU >= game_mode || PtsModeUSR >= game_mode){
                        NewGame(true, true);
                    } else {
                        NewGame(false, false);
                    }
                } else {
                    // During play, restart only raises the confirmation panel.
                    activity.gamesound.PlayQuestion();
                    question = 1;
                }

                break;
            case 999:   // AUDIO
                // The audio state goes to the sound player and the saved options at once.
                audio = !audio;
                activity.gamesound.play_sounds = audio;
                activity.gamesave.OptionSetAUDIO(audio);
                activity.gamesound.PlayClick1();
                break;
            default:
                // Any other touch after a game over continues like restart. With game_mode 0 the
                // test PtsModeCPU < 0 fails for any score added here, so a fresh match starts with
                // the clock at zero.
                if (game_over){
                    activity.gamesound.PlayClick1();
                    if (PtsModeCPU < game_mode && PtsModeUSR < game_mode)
                        NewGame(false, false);
                    else NewGame(true, true);
                }
                break;

        }

        // Reimposto le coordinare del click
        touchX = -1;
        touchY = -1;

    }

    /**
     * Turns a touch ID 200..299 into the user's card code at that index; other IDs give an empty
     * string.
     */
    private String GetCarta(int i){
        if (i >= 200 && i <= 299){
            // ID 200 is the first user card.
            i = i-200;
            return carteUSR.substring(i*3, i*3 + 3);
        }
        return "";
    }

    /**
     * Rank from the second character: 0 means 10, J, Q and K mean 11-13, and digits give their
     * value. Anything else, including a code too short such as an empty slot, gives -99 through
     * the caught exception.
     */
    private int GetNumeroCarta(String carta){
        try {
            if (carta.substring(1, 2).equals("0")) return 10;
            if (carta.substring(1, 2).equals("J")) return 11;
            if (carta.substring(1, 2).equals("Q")) return 12;
            if (carta.substring(1, 2).equals("K")) return 13;
            return Integer.parseInt(carta.substring(1, 2));
        } catch (Exception e){
            return -99;
        }

    }
    /**
     * The suit is everything from the third character on, and only a single C, P, Q or F counts;
     * an empty or longer string gives an empty suit.
     */
    private String GetSemeCarta(String carta){
        try {
            String seme = carta.substring(2);
            if (seme.equals("C") || seme.equals("P") || seme.equals("Q") || seme.equals("F")){
                return seme;
            }
            return "";
        } catch (Exception e){ return ""; }
    }

    /**
     * For three cards, returns the first of C, Q, F, P that none of them has, e.g. cards of suits
     * C, F and P give Q; otherwise empty.
     */
    private String GetSemeMancante(String set){

        for (int k2=0; k2 < 3; k2++){
            if (GetSemeCarta(set.substring(k2*3, k2*3+3)).equals("C")){
                break;
            } else if (k2 == 2) return "C";
        }

        for (int k2=0; k2 < 3; k2++){
            if (GetSemeCarta(set.substring(k2*3, k2*3+3)).equals("Q")){
                break;
            } else if (k2 == 2) return "Q";
        }

        for (int k2=0; k2 < 3; k2++){
            if (GetSemeCarta(set.substring(k2*3, k2*3+3)).equals("F")){
                break;
            } else if (k2 == 2) return "F";
        }

        for (int k2=0; k2 < 3; k2++){
            if (GetSemeCarta(set.substring(k2*3, k2*3+3)).equals("P")){
                break;
            } else if (k2 == 2) return "P";
        }

        return "";

    }

    /**
     * For a two-card string, lists the suits neither card has, in the order C, Q, F, P, and
     * returns the first (k 1) or the second (k 2) only when exactly two are absent; e.g. cards of
     * C and F give Q for k 1 and P for k 2.
     */
    private String GetSemeMancante(String set, int k){

        String semiMancanti = "";

        if (!GetSemeCarta(set.substring(0, 3)).equals("C") && !GetSemeCarta(set.substring(3)).equals("C")){
            semiMancanti += "C";
        }
        if (!GetSemeCarta(set.substring(0, 3)).equals("Q") && !GetSemeCarta(set.substring(3)).equals("Q")){
            semiMancanti += "Q";
        }
        if (!GetSemeCarta(set.substring(0, 3)).equals("F") && !GetSemeCarta(set.substring(3)).equals("F")){
            semiMancanti += "F";
        }
        if (!GetSemeCarta(set.substring(0, 3)).equals("P") && !GetSemeCarta(set.substring(3)).equals("P")){
            semiMancanti += "P";
        }

        if (semiMancanti.length() == 2){
            if (k == 1) return semiMancanti.substring(0, 1);
            else if (k == 2) return semiMancanti.substring(1);
        }
        return "";

    }

    /**
     * x of the touch rectangle with that ID, or 0 when no column has it.
     */
    private int GetCartaX(int i){
        for (int e = 0; e < coord_elements; e++){
            if (i == coord_touch[4][e])
                return coord_touch[0][e];
        }
        return 0;
    }

    /**
     * Centre x of a target, using the hand-card width for IDs below 500 and the table-card width
     * for the piles.
     */
    private int GetCartaXc(int i){
        return GetCartaX(i) + GetCartaW(i)/2;
    }


    private int GetCartaW(int i){
        if (i < 500 ) return car_w; else
            return _car_w;
    }

    private int GetCartaH(int i){
        if (i < 500 ) return car_h; else
            return _car_h;
    }

    /**
     * The first rectangle containing the point wins, edges included, and 0 means nothing was hit;
     * earlier columns therefore shadow later ones where they overlap.
     */
    public int GetTouchID(int x, int y){
        for (int e = 0; e < coord_elements; e++){
            if (     (x >= coord_touch[0][e]) && (x <= coord_touch[0][e] + coord_touch[2][e])
                    && (y >= coord_touch[1][e]) && (y <= coord_touch[1][e] + coord_touch[3][e])
            ) return coord_touch[4][e];
        }
        return 0;
    }

    private int ContaCarte(){
        return ContaCarte(1) + ContaCarte(2);
    }

    /**
     * Cards in the CPU's (1) or the user's (2) hand; any other value gives 0.
     */
    private int ContaCarte(int i){
        switch (i){
            case 1: return carteCPU.length() / 3;
            case 2: return carteUSR.length() / 3;
        }
        return 0;
    }

    /**
     * User deadwood: each candidate meld from SetMazzettiUSR is tried as the first pick, the
     * others are added greedily in list order while all their cards are still free, and the set
     * with the most meld points is kept. Cards outside it are the deadwood. The method also sets
     * mazzettiCaloUsr and, on the user's idle turn, canknockUSR, userGin, userBig and
     * deadwoodScartoUsr.
     */
    private int DeadwoodUSR()
    {
        int primamano = 0;
        int secondamano = 0;
        int newdeadw = 0;

        SetMazzettiUSR(carteUSR);

        //individua la migliore combinazione tra i mazzetti trovati
        carte_mazzetti = "";
        primamano = 0;
        if (puntiCarte != null && puntiCarte.length > 0)
        {
            for (int i = 0; i < puntiCarte.length; i++)
            {
                newdeadw = 0;
                String res = carteUSR;
                String ml = "";
                res = res.replace(puntiCarte[i], "");
                ml = "|" + puntiCarte[i];
                newdeadw = newdeadw + puntiPunti[i];
                for (int j = 0; j < puntiCarte.length; j++)
                {
                    if (res.contains(puntiCarte[j]))
                    {
                        res = res.replace(puntiCarte[j], "");
                        ml = ml + "|" + puntiCarte[j];
                        newdeadw = newdeadw + puntiPunti[j];
                    }
                }

                // The test is strictly greater, so the first of equal totals is kept; with no
                // candidates, carte_mazzetti stays empty and every card counts as deadwood.
                if (newdeadw > primamano)
                {
                    primamano = newdeadw;
                    carte_mazzetti = ml;
                }
            }
        }

        secondamano = 0;
        carte_deadwood = "";

        for (int ploop = 0; ploop < carteUSR.length() / 3; ploop++) {

            String carta = carteUSR.substring(ploop * 3, (ploop + 1) * 3);

            // Membership is a text search in the |-separated meld string.
            if (!carte_mazzetti.contains(carta)) {
                newdeadw = CartaPunti(carta);
                secondamano = secondamano + newdeadw;
                carte_deadwood = carte_deadwood + carta;
            }

        }


        canknockUSR = false;
        userGin = false;
        userBig = false;

        mazzettiCaloUsr = carte_mazzetti;

        if(turno_play==2 && actioncodes.equals(""))
        {
            deadwoodScartoUsr = "";
            // Knock checks apply only after drawing, when the hand holds tot_carte/2 + 1 cards:
            // one deadwood card allows gin, with that card discarded, and none allows big gin.
            if((tot_carte/2)+1==ContaCarte(2))
            {
                if(carte_deadwood.length()<=3)
                {
                    canknockUSR=true;
                    deadwoodScartoUsr = carte_deadwood;
                    if(deadwoodScartoUsr.length()==3)
                    {userGin=true;}
                    else
                    {userBig=true;}
                }
                else
                {
                    // Otherwise, unless variant is 2, a single selected deadwood card may be the
                    // discard if the rest is within deadwoodLimit; e.g. deadwood 3 + 4 + 10 with
                    // the 10 selected leaves 7, which passes a limit of 10.
                    if(variant!=2)
                    {
                        if(multiselect.length()==3)
                        {
                            if(carte_deadwood.contains(multiselect))
                            {
                                if((secondamano-CartaPunti(multiselect))<=deadwoodLimit)
                                {canknockUSR=true;
                                    deadwoodScartoUsr = multiselect;
                                }
                            }
                        }
                    }
                }
            }
        }

        return secondamano;
    }
    /**
     * Finds candidate melds among consecutive cards of the hand string, so the player's ordering
     * decides which melds count. Each three-card window that forms a meld is recorded; when cards
     * follow it, a set is also tried with the next card, and a run at every length from the rest
     * of the hand down to three.
     */
    private void SetMazzettiUSR(String carteMaz) {

        String alfa = "";
        String beta = "";
        String delta = "";

        puntiCarte = null;
        puntiPunti = null;

        // f stops where f..f+2 is the last full window; e.g. 5 cards give windows at 0, 1 and 2.
        for (int f = 0; f < (carteMaz.length() / 3) - 2; f++) {
            //se è un mazzetto procedi
            alfa = carteMaz.substring(f * 3, (f + 3) * 3);
            // The nested test is true only while a card follows the window (f + 3 < count).
            if (MazzettoValido(alfa, false)) {
                //potrebbe esistere un mazzetto più lungo a partire da qui:
                //se è il caso prendilo
                if (((carteMaz.length() / 3) - 2) - f - 1 > 0) {
                    //tris: ritenta aggiungendo la carta successiva
                    if (MazzettoTipo(alfa) == 1) {
                        beta = alfa + carteMaz.substring((f + 3) * 3, (f + 4) * 3);
                        if (MazzettoValido(beta, false)) {
                            puntiCarte = myutility.AddBottom(puntiCarte, "");
                            puntiCarte[puntiCarte.length - 1] = beta;
                            puntiPunti = myutility.AddBottom(puntiPunti, 0);
                            puntiPunti[puntiPunti.length - 1] = MazzettoPunti(beta);
                        }
                        // The three-card set is recorded whether or not the four-card one was.
                        puntiCarte = myutility.AddBottom(puntiCarte, "");
                        puntiCarte[puntiCarte.length - 1] = beta.substring(0, 9);
                        puntiPunti = myutility.AddBottom(puntiPunti, 0);
                        puntiPunti[puntiPunti.length - 1] = MazzettoPunti(beta.substring(0, 9));
                    } else {
                        //sequenza: prova tutte le lunghezze dal resto della mano fino a 3 carte
                        delta = carteMaz.substring(f * 3);
                        // E.g. R3C R4C R5C R6C R9F at f 0: the whole rest fails, and R3C..R6C and
                        // R3C..R5C are recorded.
                        while (delta.length() >= 9) {
                            if (MazzettoValido(delta, false)) {
                                puntiCarte = myutility.AddBottom(puntiCarte, "");
                                puntiCarte[puntiCarte.length - 1] = delta;
                                puntiPunti = myutility.AddBottom(puntiPunti, 0);
                                puntiPunti[puntiPunti.length - 1] = MazzettoPunti(delta);
                            }
                            delta = delta.substring(0, delta.length() - 3);
                        }
                    }

                } else {
                    //nessuna verifica aggiuntiva
                    puntiCarte = myutility.AddBottom(puntiCarte, "");
                    puntiCarte[puntiCarte.length - 1] = alfa;
                    puntiPunti = myutility.AddBottom (puntiPunti, 0);
                    puntiPunti[puntiPunti.length - 1] = MazzettoPunti(alfa);
                }
            }
        }
    }
    /**
     * Checks a meld in the order given: sets of 3 or 4 cards with one rank and distinct suits, or
     * runs going up in one suit where the ace may only follow the king at the end (Q K A, J Q K
     * A). With tresolosi, a single card and a matching pair also pass, which the selection uses
     * for partial melds.
     */
    private boolean MazzettoValido(String mazzetto, boolean tresolosi)
    {
        boolean cond1 = false;

        String xcarta1 = "";
        String xcarta2 = "";
        String xcarta3 = "";
        String xcarta4 = "";


        if (mazzetto.length() == 0)
        {
            cond1 = false;
        }
        else if (mazzetto.length() == 3)
        {
            cond1 = tresolosi;
        }
        else if (mazzetto.length() == 6)
        {
            if (tresolosi)
            {
                xcarta1 = mazzetto.substring(0, 3);
                xcarta2 = mazzetto.substring(3, 6);
                if (GetNumeroCarta(xcarta1) == GetNumeroCarta(xcarta2) &&
                        !GetSemeCarta(xcarta1).equals(GetSemeCarta(xcarta2)))
                {
                    cond1 = true;
                }
                else if (GetNumeroCarta(xcarta1) == GetNumeroCarta(xcarta2) - 1 &&
                        GetSemeCarta(xcarta1).equals(GetSemeCarta(xcarta2)))
                {
                    cond1 = true;
                }
                else if (GetNumeroCarta(xcarta1) == 13 && GetNumeroCarta(xcarta2) == 1 &&
                        GetSemeCarta(xcarta1).equals(GetSemeCarta(xcarta2)))
                {
                    cond1 = true;
                }
                else
                {
                    cond1 = false;
                }
            }
            else
            {
                cond1 = false;
            }
        }
        else if (mazzetto.length() == 9)
        {
            // E.g. R7C R7Q R7F is a set, R5C R6C R7C a run and RQC RKC R1C a run ending on the
            // ace, while R3C R2C R1C fails because order matters.
            xcarta1 = mazzetto.substring(0, 3);
            xcarta2 = mazzetto.substring(3, 6);
            xcarta3 = mazzetto.substring(6, 9);
            if (GetNumeroCarta(xcarta1) == GetNumeroCarta(xcarta2) &&
                GetNumeroCarta(xcarta2) == GetNumeroCarta(xcarta3) &&
                    !GetSemeCarta(xcarta1).equals(GetSemeCarta(xcarta2)) &&
                            !GetSemeCarta(xcarta1).equals(GetSemeCarta(xcarta3)) &&
                                    !GetSemeCarta(xcarta2).equals(GetSemeCarta(xcarta3)))
            {
                cond1 = true;
            }
            else if (GetNumeroCarta(xcarta1) == GetNumeroCarta(xcarta2) - 1 &&
                GetNumeroCarta(xcarta2) == GetNumeroCarta(xcarta3) - 1 &&
                    GetSemeCarta(xcarta1).equals(GetSemeCarta(xcarta2)) &&
                            GetSemeCarta(xcarta2).equals(GetSemeCarta(xcarta3)))
            {
                cond1 = true;
            }
            else if (GetNumeroCarta(xcarta1) == 12 &&
                GetNumeroCarta(xcarta2) == 13 && GetNumeroCarta(xcarta3) == 1 &&
                    GetSemeCarta(xcarta1).equals(GetSemeCarta(xcarta2)) &&
                            GetSemeCarta(xcarta2).equals(GetSemeCarta(xcarta3)))
            {
                cond1 = true;
            }
            else
            {
                cond1 = false;
            }
        }
        else if (mazzetto.length() == 12)
        {
            xcarta1 = mazzetto.substring(0, 3);
            xcarta2 = mazzetto.substring(3, 6);
            xcarta3 = mazzetto.substring(6, 9);
            xcarta4 = mazzetto.substring(9, 12);
            if (GetNumeroCarta(xcarta1) == GetNumeroCarta(xcarta2) &&
                GetNumeroCarta(xcarta2) == GetNumeroCarta(xcarta3) &&
                    GetNumeroCarta(xcarta3) == GetNumeroCarta(xcarta4) &&
                            !GetSemeCarta(xcarta1).equals(GetSemeCarta(xcarta2)) &&
                                    !GetSemeCarta(xcarta1).equals(GetSemeCarta(xcarta3)) &&
                                            !GetSemeCarta(xcarta1).equals(GetSemeCarta(xcarta4)) &&
                                                    !GetSemeCarta(xcarta2).equals(GetSemeCarta(xcarta3)) &&
                                                            !GetSemeCarta(xcarta2).equals(GetSemeCarta(xcarta4)) &&
                                                                    !GetSemeCarta(xcarta3).equals(GetSemeCarta(xcarta4)))
            {
                cond1 = true;
            }
            else if (GetNumeroCarta(xcarta1) == GetNumeroCarta(xcarta2) - 1 &&
                GetNumeroCarta(xcarta2) == GetNumeroCarta(xcarta3) - 1 &&
                    GetNumeroCarta(xcarta3) == GetNumeroCarta(xcarta4) - 1 &&
                            GetSemeCarta(xcarta1).equals(GetSemeCarta(xcarta2)) &&
                                    GetSemeCarta(xcarta2).equals(GetSemeCarta(xcarta3)) &&
                                            GetSemeCarta(xcarta3).equals(GetSemeCarta(xcarta4)))
            {
                cond1 = true;
            }
            else if (GetNumeroCarta(xcarta1) == 11 &&
                GetNumeroCarta(xcarta2) == 12 && GetNumeroCarta(xcarta3) == 13 && GetNumeroCarta(xcarta4) == 1 &&
                    GetSemeCarta(xcarta1).equals(GetSemeCarta(xcarta2)) &&
                            GetSemeCarta(xcarta2).equals(GetSemeCarta(xcarta3)) &&
                                    GetSemeCarta(xcarta3).equals(GetSemeCarta(xcarta4)))
            {
                cond1 = true;
            }
            else
            {
                cond1 = false;
            }
        }
        else //sequenza di più di 4 carte
        {
            // Five or more cards can only be a run: every neighbour pair must rise by one in the
            // same suit, and only the last pair may be K then A.
            boolean esito = true;
            for (int f2 = 0; f2 < (mazzetto.length() / 3) - 1; f2++)
            {
                xcarta1 = mazzetto.substring(f2 * 3, (f2 + 1) * 3);
                xcarta2 = mazzetto.substring((f2 + 1) * 3, (f2 + 2) * 3);
                if (f2 == (mazzetto.length() / 3) - 2)
                {
                    if (GetNumeroCarta(xcarta1) == 13 && GetNumeroCarta(xcarta2) == 1)
                    {
                        //13K-1A
                        if (!GetSemeCarta(xcarta1).equals(GetSemeCarta(xcarta2)))
                        {
                            esito = false;
                        }
                    }
                    else if (GetNumeroCarta(xcarta1) == GetNumeroCarta(xcarta2) - 1 &&
                            GetSemeCarta(xcarta1).equals(GetSemeCarta(xcarta2)))
                    { }
                    else
                    {
                        esito = false;
                    }
                }
                else
                {
                    if (GetNumeroCarta(xcarta1) == GetNumeroCarta(xcarta2) - 1 &&
                            GetSemeCarta(xcarta1).equals(GetSemeCarta(xcarta2)))
                    { }
                    else
                    {
                        esito = false;
                    }
                }
            }
            cond1 = esito;
        }

        return cond1;
    }
    /**
     * 0 for anything MazzettoValido rejects without tresolosi, 1 for a set and 2 for a run, told
     * apart by the first two ranks.
     */
    private int MazzettoTipo(String mazzetto) {
        int itype = 0;
        if (MazzettoValido(mazzetto, false))
        {
            String crt1 = mazzetto.substring(0, 3);
            String crt2 = mazzetto.substring(3, 6);
            if (GetNumeroCarta(crt1) == GetNumeroCarta(crt2))
            {
                itype = 1;
            }
            else
            {
                itype = 2;
            }

        }
        return itype;
    }
    /**
     * Meld value: 0 under three cards, the rank's points times the count for a set, and the sum
     * for a run; e.g. three 7s give 21 and J Q K gives 30.
     */
    private int MazzettoPunti(String mazzetto)
    {
        int t = 0;

        if (mazzetto.length() <= 6)
        {
            t = 0;
        }
        else
        {
            if (MazzettoTipo(mazzetto) == 1)
            {
                t = CartaPunti(mazzetto.substring(0, 3)) * (mazzetto.length() / 3);
            }
            else
            {
                t = 0;
                for (int pf = 0; pf < mazzetto.length() / 3; pf++)
                {
                    t = t + CartaPunti(mazzetto.substring(pf * 3, (pf + 1) * 3));
                }
            }
        }

        return t;
    }
    /**
     * Card points: ace 1, 2-10 their face value, J, Q and K 10; invalid or empty codes (rank -99)
     * give 0, so empty array slots can be summed.
     */
    private int CartaPunti(String carta)
    {
        int t = GetNumeroCarta(carta);
        if (t > 10)
        {
            t = 10;
        }
        else if (t > 0)
        { }
        else
        {
            t = 0;
        }

        return t;
    }

    /**
     * One CPU decision per frame on its turn. Before drawing (hand of tot_carte/2) it takes the
     * discard if MeglioPozzo says so, refuses the opening upcard once, and otherwise draws from
     * the stock. After drawing it rebuilds its analysis, picks a discard, and either discards or
     * knocks.
     */
    private void PlayCPU()
    {
        if(!doanim)
        {
            if(!game_over)
            {
                if (ContaCarte(1) == tot_carte / 2)
                {
                    //la CPU non ha ancora pescato: prende dal pozzo se è migliore
                    //(meno deadwood oppure minor numero di carte residue), altrimenti passa
                    if (MeglioPozzo())
                    {
                        passaCPU = true;
                        passaUSR = true;
                        passacpu_count = passacpu_timeout;
                        actioncodes = "PSP0000000";
                    }
                    else
                    {
                        // passaCPU is false only before the CPU has answered the opening upcard,
                        // so this refusal happens once per hand.
                        if (!passaCPU)
                        {
                            ElaboraCarteCPU();
                            passaCPU = true;
                            SwitchTurno();
                        }
                        else
                        {
                            passaCPU = true;
                            actioncodes = "PSM0000000";
                        }
                    }
                }
                else
                {
                    //carta già pescata: riordina le carte della CPU
                    ElaboraCarteCPU();
                    //SCARTA LA CARTA CON PIU' PUNTI. SE NON ESISTE, SCARTA DAI MAZZETTI INCOMPLETI NELL'ARRAY
                    deadwoodCPU = DeadwoodCPU();
                    String discard1 = ScartaCPU();
                    // Also the knock discard; empty when every card is in a complete meld.
                    deadwoodScartoCpu = discard1;

                    //CONTROLLA SE ESISTANO LE CONDIZIONI PER INIZIARE IL KNOCK
                    //condControl = true: niente knock, si scarta e si continua
                    boolean condControl = false;
                    // Knock if no deadwood is left, or if (variant not 2) the deadwood without the
                    // discard is within deadwoodLimit, or if (variant 2) it is zero; e.g. 14
                    // points including a 9 discard leaves 5, which knocks against a limit of 10.
                    if (deadwoodCPU == 0)
                    {
                        //gimmy dal mazzo, GIN
                        condControl = false;

                    }
                    else if ((variant != 2) && (deadwoodCPU - CartaPunti(discard1) <= deadwoodLimit))
                    {
                        //deadwood entro il limite: knock
                        condControl = false;
                    }
                    else if (variant == 2 && (deadwoodCPU - CartaPunti(discard1) == 0))
                    {
                        //gimmy dal mazzo, GIN
                        condControl = false;
                    }
                    else
                    {
                        //deadwood ancora presente
                        condControl = true;
                    }
                    if (condControl)
                    {
                        // The CPU's discard goes through multiselect, which ScartaCarta reads for
                        // both players.
                        multiselect = discard1;
                        actioncodes ="SCR0000000";
                    }
                    else
                    {
                        if (deadwoodCPU > 0)
                        {
                            deadwoodCPU = deadwoodCPU - CartaPunti(discard1);
                        }
                        //COMPONI LE CARTE NEI MAZZETTI
                        SetMazzettiCaloCpu();
                        attacco_carta = true;
                        //la carta forzata dal pozzo è gestita dentro al metodo ScartaCPU
                        actioncodes ="KNKCPU0000";
                        cpuGin = false;
                        cpuBig = false;
                        // No discard left means big gin; otherwise it is gin when the complete
                        // melds hold tot_carte/2 cards, every card but the discard, e.g. 10 of 11
                        // in a 20-card deal.
                        if (deadwoodScartoCpu.length() == 0)
                        {
                            cpuGin = false;
                            cpuBig = true;
                        }
                        else
                        {
                            cpuBig = false;
                            if (mazzettiCaloCpu.replace("|", "").length() / 3 - tot_carte / 2 == 0)
                            {
                                cpuGin = true;
                            }
                            else
                            {
                                cpuGin = false;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Order matters: complete melds first, then leftovers attached to them, then partial melds
     * from what remains. ArraysToCPU writes carteCPU back grouped in that order, which is how the
     * face-up hand appears.
     */
    private void ElaboraCarteCPU()
    {
        ResetArrays();

        CPUtoArray(false);
        //esamina l'array delle carte CPU e predisponi i mazzetti.
        CPUelab_Completi();
        //aggiungi le carte residue ai mazzetti d'appartenenza
        CPUelab_ResidueToCompleti();
        CPUelab_Incompleti();

        carteCPU = ArraysToCPU();
    }

    /**
     * Runs the analysis without and with the discard-pile top (placed in slot 15) and takes the
     * card if deadwood falls or, failing that, if the number of leftover cards falls. In the
     * second case the card is kept in cartaForzataPozzo, which ScartaCPU skips. The arrays are
     * left holding the analysis that includes the pile card.
     */
    private boolean MeglioPozzo()
    {
        int deadwoodAttuale = 0;
        int deadwoodPozzo = 0;

        boolean prendiPozzo = false;

        ResetArrays();

        CPUtoArray(false);
        //esamina l'array delle carte CPU e predisponi i mazzetti.
        CPUelab_Completi();
        CPUelab_ResidueToCompleti();
        CPUelab_Incompleti();
        deadwoodAttuale = DeadwoodCPU();

        int residuoCrt = ContaCarteResidue();

        //riesamina l'array includendo la carta del pozzo
        ResetArrays();

        CPUtoArray(true);
        //esamina l'array delle carte CPU e predisponi i mazzetti.
        CPUelab_Completi();
        CPUelab_ResidueToCompleti();
        CPUelab_Incompleti();

        deadwoodPozzo = DeadwoodCPU();
        int residuoCrt_pozzo = ContaCarteResidue();

        cartaForzataPozzo = "";
        //se col pozzo calano i punti o le carte residue, vai col pozzo
        if (deadwoodPozzo < deadwoodAttuale)
        {
            prendiPozzo = true;
        }
        else if (residuoCrt_pozzo < residuoCrt)
        {
            prendiPozzo = true;
            cartaForzataPozzo = cartePozzo[0]; //memorizza la carta per non scartarla subito
        }

        return prendiPozzo;
    }

    /**
     * Discard choice: the highest-point leftover card, the first on ties; with no leftover, the
     * highest card of a three-card incomplete meld, then of any incomplete meld. The card in
     * cartaForzataPozzo is skipped throughout, and the result is empty when no card qualifies.
     */
    private String ScartaCPU()
    {
        String discartare = "";
        String ms = "";

        int a = 0;
        int punti = 0;
        int t = 0;
        //individua la carta che porta il maggior punteggio: quella meno probabile.
        for (a = 0; a < 16; a++)
        {
            //esamina l'array
            if (!arrayCPU[a].equals(""))
            {
                if (CartaPunti (arrayCPU[a]) > punti)
                {
                    //alza il limite dei punti e memorizza la carta + probabile da scartare
                    if (!arrayCPU[a].equals(cartaForzataPozzo))
                    {
                        //E' inutile prendere dal pozzo per scartare la stessa carta.
                        punti = CartaPunti(arrayCPU[a]);
                        discartare = arrayCPU[a];
                    }
                }
            }
        }

        //se non esistono carte residue
        if (punti == 0)
        {
            //scarta la carta con più punti dai mazzetti incompleti di 3 carte
            for (a = 0; a < 16; a++)
            {
                if (arrayMazI[a].length() == 9)
                {
                    for (t = 0; t < 3; t++)
                    {
                        ms = arrayMazI[a].substring(t * 3, (t + 1) * 3);
                        if (CartaPunti(ms) > punti)
                        {
                            //alza il limite dei punti e memorizza la carta + probabile da scartare
                            if (!ms.equals(cartaForzataPozzo))
                            {
                                //E' inutile prendere dal pozzo per scartare la stessa carta.
                                punti = CartaPunti(ms);
                                discartare = ms;
                            }
                        }
                    }
                }
            }

            //se ancora non esiste una carta da scartare
            if (punti == 0)
            {
                for (a = 0; a < 16; a++)
                {
                    if (!arrayMazI[a].equals(""))
                    {
                        for (t = 0; t < arrayMazI[a].length()/3; t++)
                        {
                            ms = arrayMazI[a].substring(t * 3, (t + 1) * 3);
                            //cerca in tutti i mazzetti incompleti
                            if (CartaPunti(ms) > punti)
                            {
                                //alza il limite dei punti e memorizza la carta + probabile da scartare
                                if (!ms.equals(cartaForzataPozzo))
                                {
                                    //E' inutile prendere dal pozzo per scartare la stessa carta.
                                    punti = CartaPunti(ms);
                                    discartare = ms;
                                }
                            }
                        }
                    }
                }
            }
        }

        return discartare;
    }
    /**
     * Deadwood of the analysed hand: leftovers plus incomplete-meld cards, with empty slots adding
     * 0.
     */
    private int DeadwoodCPU()
    {
        int t = 0;
        int x = 0;
        int y = 0;
        //controlla le carte residue
        for (x = 0; x < 16; x++)
        {
            t = t + CartaPunti(arrayCPU[x]);
        }
        //controlla i mazzetti incompleti
        for (x = 0; x < 16; x++)
        {
            for (y = 0; y < arrayMazI[x].length() / 3; y++)
            {
                t = t + CartaPunti(arrayMazI[x].substring(y * 3, (y + 1) * 3));
            }

        }

        return t;
    }

    /**
     * Finds complete three-card melds by trying each of the 16 slots as a start. The hand is
     * restored, the start card's run (preferred) or set is taken, and every slot is then swept in
     * order. The attempt with the most melded cards is kept, the first one on ties; an empty start
     * slot simply gives the plain sweep.
     */
    private void CPUelab_Completi()
    {
        String carta = "";
        int x = 0;
        int maxCarteMazzetti = 0;
        String[] migliorMazC;
        String[] migliorCPU;
        String[] temparrayRitaglia;
        temparrayRitaglia = new String[16];
        for (x = 0; x < 16; x++)
        {
            temparrayRitaglia[x] = arrayCPU[x];
        }

        // -1 makes the first attempt be kept even when it finds no meld.
        maxCarteMazzetti = -1;
        migliorMazC = new String[16];
        migliorCPU = new String[16];
        for (x = 0; x < 16; x++)
        {
            migliorMazC[x] = "";
            migliorCPU[x] = "";
        }
        for (x = 0; x < 16; x++)
        {
            //ripristina l'array da zero
            ResetArrayMazC();
            //resetta l'array di partenza con quello di 16 carte temporaneo copia di quello reale
            for (int fy = 0; fy < 16; fy++)
            {
                arrayCPU[fy] = temparrayRitaglia[fy];
            }

            //parti dalla carta x: prova prima la sequenza, poi il tris
            carta = arrayCPU[x];
            seq = SequenzaConCarta(carta);
            if (seq.length() == 9)
            {
                AddToArrayMazC(seq);
                RemDaArray(seq);
            }
            else
            {
                tri = TrisConCarta(carta);
                if (tri.length() == 9)
                {
                    AddToArrayMazC(tri);
                    RemDaArray(tri);
                }
            }
            //cerca altri mazzetti completi tra le carte rimaste
            for (int fz = 0; fz < 16; fz++)
            {
                carta = arrayCPU[fz];
                //carta = carta residua
                seq = SequenzaConCarta(carta);
                if (seq.length() == 9)
                {
                    AddToArrayMazC(seq);
                    RemDaArray(seq);
                }
                else
                {
                    tri = TrisConCarta(carta);
                    if (tri.length() == 9)
                    {
                        AddToArrayMazC(tri);
                        RemDaArray(tri);

                    }
                }
            }

            //conserva la combinazione con più carte nei mazzetti
            if (ContaCarteMazzettiC() > maxCarteMazzetti)
            {
                for (int fk = 0; fk < 16; fk++)
                {
                    migliorMazC[fk] = arrayMazC[fk];
                    migliorCPU[fk] = arrayCPU[fk];
                }
                maxCarteMazzetti = ContaCarteMazzettiC();
                // Only the first attempt can bring maxCarteMazzetti to 0, and its sweep has already tried every
                // card against the full hand, so when it finds no meld no other starting card will
                // either.
                if (maxCarteMazzetti == 0)
                { break; }
            }

        }

        // Leaves arrayMazC and arrayCPU as in the best attempt.
        for (x = 0; x < 16; x++)
        {
            arrayMazC[x] = migliorMazC[x];
            arrayCPU[x] = migliorCPU[x];
        }
    }



    /**
     * Declares incomplete melds from the candidates of CPUelab_IncompletiTemp in slot order: each
     * is stripped of --- down to its two cards and moved out of arrayCPU, and every later
     * candidate sharing either card is dropped. Then each pair may take a third card from the
     * leftovers.
     */
    private void CPUelab_Incompleti() {
        String cartaInteressata;
        CPUelab_IncompletiTemp();
        ResetArrayMazI();
        for (int z = 0; z < 16; z++) {          //CHECK INCOMPLETI TEMPORANEI in ARRAY_MAZ_T ==> SE OK DICHIARA MAZ_I
            if (!arrayMazT[z].equals("")) {
                cartaInteressata = arrayMazT[z].replace("---", "");
                AddToArrayMazI(cartaInteressata);
                RemDaArray(cartaInteressata);
                for (int c = 0; c < 16; c++) {      //CHECK SE TOGLIERE UNA CARTA A ALTRI BIS/INCOMPLETI INDISPONIBILE
                    // This also clears the candidate just used, since it contains its own cards.
                    if (arrayMazT[c].contains(cartaInteressata.substring(0, 3))) arrayMazT[c] = "";
                    else if (arrayMazT[c].contains(cartaInteressata.substring(3, 6))) arrayMazT[c] = "";
                }
            }
        }
        for (int z = 0; z < 16; z++) {      //APPENDI EVENTUALI CARTE SPECULARI A MAZ_I
            if (!arrayMazI[z].equals("")) {
                // A same-rank pair looks for a run neighbour of either card in that card's suit,
                // one rank away and then two, and places it next to the card of that suit; e.g. 7C
                // 7Q with a leftover 6C becomes 6C 7C 7Q.
                if (GetNumeroCarta(arrayMazI[z].substring(0, 3)) == GetNumeroCarta(arrayMazI[z].substring(3, 6))) {
                    cartaInteressata = PrendiCarta(GetNumeroCarta(arrayMazI[z].substring(0, 3)) - 1, GetSemeCarta(arrayMazI[z].substring(0, 3)), false);
                    if (!cartaInteressata.equals("")) {
                        arrayMazI[z] = cartaInteressata + arrayMazI[z];
                        RemDaArray(cartaInteressata);
                    } else {
                        cartaInteressata = PrendiCarta(GetNumeroCarta(arrayMazI[z].substring(3, 6)) - 1, GetSemeCarta(arrayMazI[z].substring(3, 6)), false);
                        if (!cartaInteressata.equals("")) {
                            arrayMazI[z] = cartaInteressata + arrayMazI[z].substring(3, 6) + arrayMazI[z].substring(0, 3);
                            RemDaArray(cartaInteressata);
                        } else {
                            cartaInteressata = PrendiCarta(GetNumeroCarta(arrayMazI[z].substring(0, 3)) + 1, GetSemeCarta(arrayMazI[z].substring(0, 3)), false);
                            if (!cartaInteressata.equals("")) {
                                arrayMazI[z] = arrayMazI[z].substring(3, 6) + arrayMazI[z].substring(0, 3) + cartaInteressata;
                                RemDaArray(cartaInteressata);
                            } else {
                                cartaInteressata = PrendiCarta(GetNumeroCarta(arrayMazI[z].substring(3, 6)) + 1, GetSemeCarta(arrayMazI[z].substring(3, 6)), false);
                                if (!cartaInteressata.equals("")) {
                                    arrayMazI[z] = arrayMazI[z] + cartaInteressata;
                                    RemDaArray(cartaInteressata);
                                } else {
                                    cartaInteressata = PrendiCarta(GetNumeroCarta(arrayMazI[z].substring(0, 3)) - 2, GetSemeCarta(arrayMazI[z].substring(0, 3)), false);
                                    if (!cartaInteressata.equals("")) {
                                        arrayMazI[z] = cartaInteressata + arrayMazI[z];
                                        RemDaArray(cartaInteressata);
                                    } else {
                                        cartaInteressata = PrendiCarta(GetNumeroCarta(arrayMazI[z].substring(3, 6)) - 2, GetSemeCarta(arrayMazI[z].substring(3, 6)), false);
                                        if (!cartaInteressata.equals("")) {
                                            arrayMazI[z] = cartaInteressata + arrayMazI[z].substring(3, 6) + arrayMazI[z].substring(0, 3);
                                            RemDaArray(cartaInteressata);
                                        } else {
                                            cartaInteressata = PrendiCarta(GetNumeroCarta(arrayMazI[z].substring(0, 3)) + 2, GetSemeCarta(arrayMazI[z].substring(0, 3)), false);
                                            if (!cartaInteressata.equals("")) {
                                                arrayMazI[z] = arrayMazI[z].substring(3, 6) + arrayMazI[z].substring(0, 3) + cartaInteressata;
                                                RemDaArray(cartaInteressata);
                                            } else {
                                                cartaInteressata = PrendiCarta(GetNumeroCarta(arrayMazI[z].substring(3, 6)) + 2, GetSemeCarta(arrayMazI[z].substring(3, 6)), false);
                                                if (!cartaInteressata.equals("")) {
                                                    arrayMazI[z] = arrayMazI[z] + cartaInteressata;
                                                    RemDaArray(cartaInteressata);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {    //APPENDI EVENTUALI STESSO NUMERO (BIS) A MAZ_I
                    // A run pair, gapped or not, takes a card of the same rank in another suit, in
                    // front of the first card or after the second.
                    cartaInteressata = PrendiCarta(GetNumeroCarta(arrayMazI[z].substring(0, 3)), GetSemeCarta(arrayMazI[z].substring(0, 3)), true);
                    if (!cartaInteressata.equals("")) {
                        arrayMazI[z] = cartaInteressata + arrayMazI[z];
                        RemDaArray(cartaInteressata);
                    } else {
                        cartaInteressata = PrendiCarta(GetNumeroCarta(arrayMazI[z].substring(3, 6)), GetSemeCarta(arrayMazI[z].substring(3, 6)), true);
                        if (!cartaInteressata.equals("")) {
                            arrayMazI[z] += cartaInteressata;
                            RemDaArray(cartaInteressata);
                        }
                    }
                }
            }
        }
    }     //VERIFICA SE CE' O PUO' ESSERCI QUALCHE BIS/INCOMPLETO POTENZIALE
    /**
     * Lists partial-meld candidates for each leftover card as 9-character strings with --- for the
     * absent card. A two-card run gets --- after it (before it only if the second rank reads above
     * 13), and a lone card gets a partner two ranks away in its suit (2 with 4, K with J, A with Q
     * or 3, others +2 then -2). A same-rank pair gets --- after it.
     */
    private void CPUelab_IncompletiTemp() {
        String cartaInteressata, cartaTrovata;
        ResetArrayMazT();
        for (int z = 0; z < 16; z++) {
            cartaInteressata = arrayCPU[z];
            seq = SequenzaConCarta(cartaInteressata);
            if (seq.length() == 6) {        //"---" SEGNA IL POSTO DELLA CARTA MANCANTE
                if (GetNumeroCarta(seq.substring(3)) <= 13) {
                    seq += "---";
                } else seq = "---" + seq;
                AddToArrayMazT(seq);
            } else if (seq.length() == 3) {     //INCOMPLETO CON PIU' POSSIBILITA'
                if (GetNumeroCarta(seq) == 2 ){
                    cartaTrovata = PrendiCarta(4, GetSemeCarta(cartaInteressata),false);
                    if (!cartaTrovata.equals("")) {
                        seq = seq + "---" + cartaTrovata;
                        AddToArrayMazT(seq);
                    }
                } else if (GetNumeroCarta(seq) == 13) {
                    cartaTrovata = PrendiCarta(11, GetSemeCarta(cartaInteressata),false);
                    if (!cartaTrovata.equals("")) {
                        seq = cartaTrovata + "---" + seq;
                        AddToArrayMazT(seq);
                    }
                } else if (GetNumeroCarta(seq) == 1) {
                    cartaTrovata = PrendiCarta(12, GetSemeCarta(cartaInteressata),false);
                    if (!cartaTrovata.equals("")) {
                        seq = cartaTrovata + "---" + seq;
                        AddToArrayMazT(seq);
                    } else {
                        cartaTrovata = PrendiCarta(3, GetSemeCarta(cartaInteressata),false);
                        if (!cartaTrovata.equals("")) {
                            seq = seq + "---" + cartaTrovata;
                            AddToArrayMazT(seq);
                        }
                    }
                } else {
                    cartaTrovata = PrendiCarta(GetNumeroCarta(cartaInteressata) + 2, GetSemeCarta(cartaInteressata),false);
                    if (!cartaTrovata.equals("")) {
                        seq = seq + "---" + cartaTrovata;
                        AddToArrayMazT(seq);
                    } else {
                        cartaTrovata = PrendiCarta(GetNumeroCarta(cartaInteressata) - 2, GetSemeCarta(cartaInteressata),false);
                        if (!cartaTrovata.equals("")) {
                            seq = cartaTrovata + "---" + seq;
                            AddToArrayMazT(seq);
                        }
                    }
                }
            }
            // The pair check runs for every card, alongside the run check.
            tri = BisConCarta(cartaInteressata);
            if (tri.length() == 6){
                tri += "---";
                AddToArrayMazT(tri);
            }
        }
    }     //RIEMPI MAZZETTI TEMPORANEI (INCOMPLETI) A PARTIRE DALLE CARTE IN CPU

    /**
     * Attaches leftover cards to complete melds, in front or behind. Passes 1-3 use runs only and
     * pass 4 any meld, so sets get a fourth card last. Repeating the passes catches cards that fit
     * only after another card was added, e.g. run 5 6 7 with leftovers 9 then 8: pass 1 adds 8,
     * pass 2 adds 9.
     */
    private void CPUelab_ResidueToCompleti() {
        String cartaInteressata;
        for (int w = 1; w <= 4; w++) {    //4 PASSATE, ALL'ULTIMA VA BENE QUALSIASI MAZZETTO NON VUOTO
            for (int z = 0; z < 16; z++) {  //CICLA TUTTE LE CARTE RESIDUE IN CPU
                cartaInteressata = arrayCPU[z];
                if (!cartaInteressata.equals("")) {
                    for (int g = 0; g < 16; g++) {
                        if (MazzettoTipo(arrayMazC[g]) == 2 || (w == 4 && !arrayMazC[g].equals(""))) {
                            if (MazzettoValido(cartaInteressata + arrayMazC[g], false)) {
                                arrayMazC[g] = cartaInteressata + arrayMazC[g];
                                arrayCPU[z] = "";
                                break;
                            } else if (MazzettoValido(arrayMazC[g] + cartaInteressata, false)) {
                                arrayMazC[g] = arrayMazC[g] + cartaInteressata;
                                arrayCPU[z] = "";
                                break;
                            }
                        }
                    }
                }
            }
        }
    }     //ATTACCA LE CARTE RESIDUE AI MAZZETTI COMPLETI

    /**
     * One hand card per slot, in carteCPU order; conPozzo puts the discard-pile top into slot 15.
     */
    private void CPUtoArray(boolean conPozzo) {        //riempi arrays a seconda delle carte in cpu
        ResetArrayCPU();
        for (int c = 0; c < carteCPU.length() / 3; c++) {
            arrayCPU[c] = carteCPU.substring(c * 3, (c + 1) * 3);
        }
        // Slot 15 is overwritten, so a 16th hand card is lost when conPozzo is true.
        if (conPozzo) arrayCPU[15] = cartePozzo[0];
    }

    /**
     * Writes the analysis back as a hand string: complete melds, incomplete melds of more than two
     * cards, the two-card ones, then the leftovers.
     */
    private String ArraysToCPU() {
        String stringaOutCpu = "";
        for (int c = 0; c < 16; c++) {
            stringaOutCpu += arrayMazC[c];
        }
        for (int c = 0; c < 16; c++) {  //MAZ_I CON PIU' DI DUE CARTE
            if (arrayMazI[c].length() > 6) stringaOutCpu += arrayMazI[c];
        }
        for (int c = 0; c < 16; c++) {  //MAZ_I CON DUE CARTE AL MASSIMO
            if (arrayMazI[c].length() <= 6) stringaOutCpu += arrayMazI[c];
        }
        for (int c = 0; c < 16; c++) {
            stringaOutCpu += arrayCPU[c];
        }
        return stringaOutCpu;
    }

    private void ResetArrayCPU() {
        for (int c = 0; c < 16; c++) {
            arrayCPU[c] = "";
        }
    }

    private void ResetArrayMazC() {
        for (int c = 0; c < 16; c++) {
            arrayMazC[c] = "";
        }
    }

    private void ResetArrayMazI() {
        for (int c = 0; c < 16; c++) {
            arrayMazI[c] = "";
        }
    }

    private void ResetArrayMazT() {
        for (int c = 0; c < 16; c++) {
            arrayMazT[c] = "";
        }
    }

    private void ResetArrays() {
        ResetArrayCPU();
        ResetArrayMazC();
        ResetArrayMazI();
        ResetArrayMazT();
    }

    /**
     * Removes each 3-character card of the string from arrayCPU, clearing one slot per card.
     */
    private void RemDaArray(String cartaInteressata) {      //TOGLIE IL BIS/INCOMPLETO DA ARRAY_CPU

        for (int g = 0; g < cartaInteressata.length() / 3; g++) {
            String s = cartaInteressata.substring(g * 3, (g + 1) * 3);
            for (int z = 0; z < 16; z++) {
                if (arrayCPU[z].equals(s)) {
                    arrayCPU[z] = "";
                    break;
                }
            }
        }
    }

    /**
     * Stores the meld in the first free slot; with none free it is not stored.
     */
    private void AddToArrayMazC(String cartaInteressata) {
        if (cartaInteressata.equals("")) return;
        for (int z = 0; z < 16; z++) {
            if (arrayMazC[z].equals("")) {
                arrayMazC[z] = cartaInteressata;
                break;
            }
        }
    }

    /**
     * A candidate is a duplicate when some stored candidate is made only of its three 3-character
     * parts, as happens when the same gapped pair is found from each of its two cards.
     */
    private void AddToArrayMazT(String cartaInteressataTemporanea) {
        if (cartaInteressataTemporanea.equals("")) return;
        for (int z = 0; z < 16; z++) {          // ANTI DUPLICATI
            if (!arrayMazT[z].equals("")) {
                String tempNoDuplicati = arrayMazT[z].replace(cartaInteressataTemporanea.substring(0, 3), "");
                tempNoDuplicati = tempNoDuplicati.replace(cartaInteressataTemporanea.substring(3, 6), "");
                tempNoDuplicati = tempNoDuplicati.replace(cartaInteressataTemporanea.substring(6, 9), "");
                if (tempNoDuplicati.equals("")) return;
            }
        }
        for (int z = 0; z < 16; z++) {      //APPENDI IN LISTA TEMP
            if (arrayMazT[z].equals("")) {
                arrayMazT[z] = cartaInteressataTemporanea;
                break;
            }
        }
    }

    private void AddToArrayMazI(String cartaInteressata) {
        if (cartaInteressata.equals("")) return;
        for (int z = 0; z < 16; z++) {
            if (arrayMazI[z].equals("")) {
                arrayMazI[z] = cartaInteressata;
                break;
            }
        }
    }

    /**
     * Each complete meld gets a leading |, which the knock handlers read as the start of a new
     * row-1 slot.
     */
    private void SetMazzettiCaloCpu() {
        mazzettiCaloCpu = "";
        for (int i = 0; i < 16; i++)
            if (!arrayMazC[i].equals("")) mazzettiCaloCpu += "|" + arrayMazC[i];
    }

    private String BisConCarta(String stringaIncompleta) {
        return BisTrisQuatrisConCarta(stringaIncompleta, 2);
    }

    private String TrisConCarta(String stringaIncompleta) {
        return BisTrisQuatrisConCarta(stringaIncompleta, 3);
    }

    private String QuatrisConCarta(String stringaIncompleta) {
        return BisTrisQuatrisConCarta(stringaIncompleta, 4);
    }

    /**
     * Builds a same-rank group from the given card in slot order: a second card of any other suit,
     * then a third of one of the two suits still absent, then the last absent suit. It stops at
     * cardsNeeded (2 or 3) or returns the four cards, and it may return fewer, which callers test
     * by length.
     */
    private String BisTrisQuatrisConCarta(String stringaIncompleta, int cardsNeeded) {  //RITORNA LA CARTA CON LE CARTE DELLO STESSO NUMERO X BIS/TRIS/QUATRIS
        if (stringaIncompleta.equals("")) return stringaIncompleta;
        String tempIncompleto = stringaIncompleta;

        for (int i = 0; i < 16; i++) {
            // The given card itself is skipped by the suit test, since its suit equals its own.
            if (!arrayCPU[i].equals("") && GetNumeroCarta(arrayCPU[i]) == GetNumeroCarta(stringaIncompleta)) {
                if (tempIncompleto.length() == 3) {
                    if (!GetSemeCarta(arrayCPU[i]).equals(GetSemeCarta(stringaIncompleta))) {
                        tempIncompleto += arrayCPU[i];
                        if (cardsNeeded == 2) break; //FOUND (if bis)
                    }
                } else if (tempIncompleto.length() == 6) {
                    if (GetSemeCarta(arrayCPU[i]).equals(GetSemeMancante(tempIncompleto, 1)) || GetSemeCarta(arrayCPU[i]).equals(GetSemeMancante(tempIncompleto, 2))) {
                        tempIncompleto += arrayCPU[i];
                        if (cardsNeeded == 3) break; //FOUND (if tris)
                    }
                } else if (GetSemeCarta(arrayCPU[i]).equals(GetSemeMancante(tempIncompleto))) {
                    return tempIncompleto + arrayCPU[i]; //FOUND (if quatris)
                }
            }
        }

        return tempIncompleto;
    }

    /**
     * Grows a same-suit run around the card from the leftovers in two sweeps, because a card may
     * connect only after another was added; a K may go in front of an ace at the start, and an ace
     * after a K at the end. A run of three or more is then cut down around the card.
     */
    private String SequenzaConCarta(String carta) {     //RITORNA UNA SEQUENZA (STESSO SEME) CHE CONTIENE 'carta', DI 3 CARTE AL MASSIMO SE PIU' LUNGA
        String sequenziale = "", tempPrima, tempDopo;
        int lastCard;

        if (!carta.equals("")) {
            sequenziale = carta;
            for (int w = 0; w < 2; w++) {        //DUE PASSATE PER TROVARE ANCHE LE CARTE CHE DIVENTANO ADIACENTI DOPO

                for (int z = 0; z < 16; z++) {
                    if (!arrayCPU[z].equals("")) {
                        if (GetSemeCarta(arrayCPU[z]).equals(GetSemeCarta(carta))) {
                            tempPrima = sequenziale.substring(0, 3);
                            tempDopo = sequenziale.substring(sequenziale.length() - 3);
                            if (GetNumeroCarta(arrayCPU[z]) == GetNumeroCarta(tempPrima) - 1) sequenziale = arrayCPU[z] + sequenziale;
                            else if (GetNumeroCarta(arrayCPU[z]) == GetNumeroCarta(tempDopo) + 1) sequenziale = sequenziale + arrayCPU[z];
                            else if ((GetNumeroCarta(arrayCPU[z]) == 13) && (GetNumeroCarta(tempPrima) == 1)) sequenziale = arrayCPU[z] + sequenziale;
                            else if ((GetNumeroCarta(arrayCPU[z]) == 1) && (GetNumeroCarta(tempDopo) == 13)) sequenziale = sequenziale + arrayCPU[z];
                        }
                    }
                }
            }

        }

        // Cut rules: an ace keeps the two cards before it, else itself and the two after, else the
        // first two or three. A king keeps the cards up to the one after it, then at most the last
        // three. Other cards keep themselves and the next two, else one before and one after, else
        // the last three, or only the last two for a 2 (so K A 2 becomes A 2). Shorter results
        // tell callers that no full run exists.
        if (sequenziale.length() >= 9) {
            int firstCard = (sequenziale.indexOf(carta) / 3);
            lastCard = (sequenziale.length() / 3) - firstCard - 1;
            if (GetNumeroCarta(carta) == 1) {         //ASSO
                if (firstCard >= 2) {
                    sequenziale = sequenziale.substring((sequenziale.indexOf(carta) - 6), sequenziale.indexOf(carta) + 3);
                } else if (firstCard == 1) {
                    if (lastCard >= 2) {
                        sequenziale = sequenziale.substring(3, 12);
                    } else {
                        sequenziale = sequenziale.substring(0,6);
                    }
                } else {
                    sequenziale = sequenziale.substring(0, 9);
                }
            } else if (GetNumeroCarta(carta) == 13) {     //RE
                if (lastCard >= 2) {
                    sequenziale = sequenziale.substring(0, sequenziale.indexOf(carta) + 6);
                }
                if (sequenziale.length() > 9){
                    sequenziale = sequenziale.substring(sequenziale.length() - 9);
                }
            } else if (lastCard >= 2) {
                sequenziale = sequenziale.substring((sequenziale.indexOf(carta)), sequenziale.indexOf(carta) + 9);
            } else if (lastCard == 1) {
                sequenziale = sequenziale.substring(sequenziale.indexOf(carta) - 3);
            } else {
                if (GetNumeroCarta(carta) == 2) {
                    sequenziale = sequenziale.substring(sequenziale.length() - 6);
                } else {
                    sequenziale = sequenziale.substring(sequenziale.length() - 9);
                }
            }
        }
        return sequenziale;
    }

    /**
     * Returns the first leftover with that rank and the given suit, or with any other suit when
     * differentSeme is true; empty when none.
     */
    private String PrendiCarta(int cartaDaCercare, String seme, boolean differentSeme) {
        //cerca una carta con un numero 'cartaDaCercare' che abbia seme 'seme' (se differentSeme==false)
        //oppure seme diverso da 'seme' se differentSeme==true
        for (int z = 0; z < 16; z++) {
            if (!arrayCPU[z].equals("")) {
                if (GetNumeroCarta(arrayCPU[z]) == cartaDaCercare){
                    if (!differentSeme) {
                        if (GetSemeCarta(arrayCPU[z]).equals(seme)) return arrayCPU[z];
                    } else {
                        if (!GetSemeCarta(arrayCPU[z]).equals(seme)) return arrayCPU[z];
                    }
                }
            }
        }
        return "";    //NESSUNA CARTA TROVATA
    }

    private int ContaCarteMazzettiC() {
        int n = 0;
        for (int c = 0; c < 16; c++ ){
            n += arrayMazC[c].length()/3;
        }
        return n;
    }

    private int ContaCarteMazzettiI () {
        int n = 0;
        for (int c = 0; c < 16; c++ ){
            n += arrayMazI[c].length()/3;
        }
        return n;
    }

    /**
     * Leftover cards still in arrayCPU, compared by MeglioPozzo.
     */
    private int ContaCarteResidue() {
        int n = 0;
        for (int c = 0; c < 16; c++ ){
            if (!arrayCPU[c].equals("")) n++;
        }
        return n;
    }

}
/////////////////////////////////////////////////////////
