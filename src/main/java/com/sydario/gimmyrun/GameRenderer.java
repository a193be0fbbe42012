package com.sydario.gimmyrun;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {

	GameActivity activity;  // activity pointer
	static final boolean debug_app = false;
	long startTime;
	
	int width;        // gl width
	int height;       // gl height
	int disp_width;   // corrected gl width without icons
	int ico_s;        // icons size (height/10)
	
	//deltas	
	float scale_icona;  // icons scale
	float scale_gioco;  // bottom playing cards scale
	float scale_pass;   // pass playing cards scale
	float scale_btt;    // buttons scale
	float scale_flags;  // flags scale
	float scale_anim;   // animation matrix scale
	float scale_sfondo; // background scale
	float scale_carta;  // top CPU/USR playing cards scale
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
	float c_pts1;       // x points (left)
	float r_pts;        // y points (center)
	float c_pts2;       // x points (right)
	float c_pts3;       // x label results
	float c_pts4;       // x label results
	float r_pts_cpu;    // y points CPU
	float r_pts_usr;    // y points USR
	float ricofa;
	float ricofb;
	int deadwoodCPU;    // deadwood points CPU
	int PtsModeCPU;     // PLAYING mode points
	int PtsModeUSR;     // PLAYING mode points
	int[] puntiPunti;   // POINTS mode: overall points
	String[] puntiCarte;// points mode: cards multilanguage
	int p1;             // CPU/USR points
	int p2;             // CPU/USR points
	float cico1l;       // x card mazzo || (left)
	float cico1r;       // x card mazzo || (right)
	float cico2r;       // x card pozzo (right)
	float cico3r;       // x icons row1 (right)
	float cico4r;       // x icons row2 (right)
	float c1cpu;        // x card CPU (row1, left)
	float c1usr;        // x card USR (row1, left)
	float rcpu;         // y card CPU
	float rusr;         // y card USR
	float spaz_car_w;   // space card width
	float spaz_car_t_user; // space USR cards
	float spaz_car_t_cpu;  // space CPU cards
	float spaz_car_t_base; // space between scale sets
	float spaz_car_t_space;// space scale cards (right>left)
	float spaz_car_wg;  // spaz_car_w scaled (scale_gioco)
	float shift1 = 0;   // x shift mazzo/scalo (anim)
	float shift2 = 0;   // x shift usr (anim)
	int cFPS; // play counter
	final int tFPS=30; // play counter target (~1sec)
	int[][] coord_touch = new int[5][12]; // touch rectangles

	utility myutility = new utility();	
	
	//player status
	String carteMazzo[] = new String[0]; // full deck cards
	String cartePozzo[] = new String[0]; // discard cards
	String carteGioco1[] = new String[5]; // scale deck (row1)
	String carteGioco2[] = new String[5]; // scale deck (row2)
	/**
	 * Each card is 3 characters, so length()/3 is the card count.
	 */
	String carteCPU=""; // top CPU cards (3-char codes)
	String carteUSR=""; // top user cards (3-char codes)
	int tot_carte = 20;
	int deadwoodUSR = 0; // deadwood user cards
	int deadwoodLimit = 0; // deadwood limit (for knock)
	String multiselect = ""; // multiple selected cards (user)
	String cartaForzataPozzo = ""; // drawing and discarding on the same turn not allowed

	// game status
	int variant;
	int game_mode;
	int start_player;
	boolean distribution;
	int deck;
	int game_spacing; // bottom offset up
	int user_spacing = 15;
	int speed_animation = 0;
	int game_time; // elapsed game time counter (~sec)
	/**
	 * Only 1 (CPU) and 2 (user) are tested anywhere here.
	 */
	int turno_play = 2; // 1=CPU 2=USER
	boolean game_over = false; // game over
	boolean audio_win_lose = false;
	boolean audio=true; // sound on/off
	boolean resume_game=false; // true -> continua partita
	int last_starter=1; // last status start_player
	int last_deck = 1; // last status deck
	boolean show_cpu=false; // show CPU cards face up
	int current_deck = 0;
	boolean passaCPU;
	boolean passaUSR;

	final int gin_pts = 25; // gin points
	int undercut_pts = 25; // undercut points
	int big_pts = 31; // big gin points
	
	// auto-pass/auto-knock var timeout
	final int passacpu_timeout = 60; // ~2sec
	int passacpu_count = 0;
	final int knockcpu_timeout = 60; // ~2sec
	int knockcpu_count = 0;
	
	String language = "en";
	
	int bgcolor = 0; // cloth BG color
	boolean ads_1every2play = true; // ads: dialog every 2 play
	int px_shift1;
	int px_shift2;
	int xc_start;
	int car_w, car_h, car_t_cpu, car_t_user;
	int _car_w, _car_h; // scaled
	int _car_t_base, _car_t_space; // scaled

	// user interaction dialog
	int question = 0;
	
	// anim frames
	final int anim_frames_0 = 14; // statico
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
	boolean anim_val;
	String anim_carta;
	int anim_a;
	int anim_da; // + or -
	int anim_frames; // esegui Tot volte
	
	// touch check (controls)
	int touchX=-1;
	int touchY=-1;
	boolean doanim = false;
	
	float t_x=0, t_y=0; // touch coords
	final int CAR_SP=4;
	int coord_elements=12;
	
	boolean mValido =false; // valido CPU
	
	
	// player actions var (see actioncodes!)
	boolean knock_user_player=true; // knock after the player
	boolean attacco_carta=true; // card attack
	String carte_mazzetti=""; // all created set (user)
	String carte_deadwood=""; // deadwood !
	String mazzettiCaloUsr=""; // knock: points deadwood sets
	String deadwoodScartoUsr=""; // knock: deadwood discard
	boolean canknockUSR=false; // knock bit visibility
	boolean userGin=false; // user gin ready
	boolean userBig=false; // user big ready

	// CPU player status
	String[] arrayCPU = new String[16];
	String[] arrayMazC = new String[16];
	String[] arrayMazI = new String[16];
	String[] arrayMazT = new String[16];
	String seq = "";
	String tri = "";
	String mazzettiCaloCpu=""; // knock: points deadwood sets
	String deadwoodScartoCpu=""; // knock: deadwood discard
	boolean cpuGin=false; // CPU gin ready
	boolean cpuBig=false; // CPU big ready
	String actioncodes = "";
	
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
		
		startTime = System.nanoTime();
		
		//ROM configuration
		language = activity.gamesave.OptionDetectLanguage(activity);
		variant = activity.gamesave.OptionGetVARIANT();
		game_mode = activity.gamesave.OptionGetMODE();
		big_pts = activity.gamesave.OptionGetBigPoints();
		undercut_pts = activity.gamesave.OptionGetUndercutPoints();
		start_player = activity.gamesave.OptionGetSTARTER();
		// Twice the per-player option. Below, ContaCarte() equal to this shows the shuffle icon,
		// and greater than this shows the discard icon.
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

		// The constructor either resumes the saved game or deals a new one.
		if(resume_game){
			ContinueGame(true,true);
		} else {
			NewGame(true, true);
		}
		
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {

		this.width = w;
		this.height = h;
		// Icons are a tenth of the height, and one icon strip is removed from each side. Example:
		// 1280x720 gives ico_s 72 and disp_width 1136.
		this.ico_s = this.height/10;
		this.disp_width = this.width-this.ico_s-this.ico_s;

		// customize coordinates here!
		SetScale();
		SetCoordsCPUUSR();
		SetCoordsMAZZOSCALO();
		SetCoordsFLAGS();
		SetCoordsICO();
		SetTouchCoordsFix();
		SetTouchCoordsVar();

		gl.glViewport(0, 0, this.width, this.height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		float ratio = (float)this.width/this.height;
	    // The eye sits at z=-5 looking toward the origin, so geometry flattened to z=0 lies on the
	    // near plane (5). The visible area there spans -ratio..ratio in x and -1..1 in y. With the
	    // eye looking down +z and y up, world +x shows on the screen's left.
	    gl.glFrustumf(-ratio, ratio, -1, 1, 5, 10);	    
	    
	}
	
	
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
		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA expects textures with premultiplied alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// GL_LEQUAL lets later draws at the same depth pass, so with everything at z=0 the draw
		// order in onDrawFrame sets the layering.
		gl.glDepthFunc(GL10.GL_LEQUAL);

		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

	    GLU.gluLookAt(gl, 0.0f, 0.0f, -5.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
	    
	    // timer 30FPS: 1sec=1000000000nsec
	    // 1 sec=1.000/30=1/30sec=33333333nsec
        while ((System.nanoTime() - startTime) < 33333333L){ /*NOP*/ }
        // The spin loop above holds the GL thread until 33,333,333 ns (1/30 s) have passed since
        // the last reset. Resetting here, after the wait, caps drawing at about 30 frames per
        // second, and every frame-count timeout below relies on that rate.
        startTime=System.nanoTime();
	    
        //// render with timer
    	if (_AdManager.adsError) {
    		DrawAds(gl);
    		return; // ads error
    	}
    	
    	// The game clock runs only during the user's turn, outside game over and outside dealing.
    	// cFPS climbs from 0 to 30 before the tick, so game_time advances once every 31 frames,
    	// about 1.03 s at 30 FPS.
    	if(!game_over && turno_play==2 && !actioncodes.equals("CRD0000000")){
    		if(cFPS>=tFPS){
    			game_time += 1;
    			cFPS = 0;
    		} else {
    			cFPS += 1;
    		}
    	}
	    // Touch is handled before the action dispatch, so an action code set by a tap runs in the
	    // same frame.
	    if(touchX != -1 && touchY != -1) TouchManage(); // touch controls
	    ///////////////
	    
		if(actioncodes.equals("CRD0000000")){ DaiCarte(); }
		else if(actioncodes.equals("PSM0000000")){ VerificaMazzo(); PescaMazzo(); }
		else if(actioncodes.equals("PSP0000000")){ PescaPozzo(); }
		else if(actioncodes.equals("SCR0000000")){ ScartaCarta(); }
		else if(actioncodes.equals("KNKUSR0000")){ KnockUSR(); }
		else if(actioncodes.equals("KNKCPU0000")){ KnockCPU(); }
		else if(turno_play==1){ PlayCPU(); }

		// Painting order is stacking order: table first, then cards and animation, then overlays,
		// icons, game over and question on top.
		DrawSfondo(gl);
		DrawCarteCPU(gl);
		DrawCarteMazzo(gl);
		DrawCarteScalo(gl);
		DrawCarteUSR(gl);
		DrawFlags(gl);	
		if(doanim){ DrawAnim(gl); }
		// Drawn after the animation so the CPU knock icon stays above moving cards.
		DrawCarteCPU_Knock(gl); // sopra tavolo, sopra anim
		DrawUserPointsMode(gl);
		DrawUserDeadwoodPoints(gl);
		DrawIcone(gl);
		DrawGameOver(gl);
		DrawQuestion(gl);
	}

	private void DrawSfondo(GL10 gl){
		
		gl.glPushMatrix();
		// Z scale 0 flattens the geometry onto z=0.
		gl.glScalef(this.scale_sfondo, 1, 0);
		gl.glTranslatef(0, 0, 0);
		objsfondo.draw(gl,0);
		gl.glPopMatrix();
		
	}

	private void DrawCarteCPU(GL10 gl){

		if(ContaCarte(1)==0) return; // nessuna carta
		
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
			gl.glPushMatrix();
			gl.glScalef(this.scale_pass, this.scale_pass, 0);
			objicona.draw(gl,11);
			gl.glPopMatrix();
			passacpu_count++; // counter start!
		}
		
	}
	
	private void DrawCarteCPU_Knock(GL10 gl){

		// Same frame-count window (60 frames) as the pass icon. Nothing here resets
		// knockcpu_count.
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
			// Only the first entry of the pile is drawn.
			objcartabase.draw(gl, carteMazzo[0]);
			gl.glPopMatrix();
			if(!game_over && turno_play==2 && ContaCarte()==tot_carte && !doanim && passaCPU && passaUSR){
				// shuffle icon (player)
				gl.glPushMatrix();
				gl.glScalef(this.scale_btt, this.scale_btt, 0);
				// The position is converted from scale_gioco space into scale_btt space so the
				// icon sits on the card. Example: cx 2, scale_gioco 0.5 and scale_btt 0.25 give a
				// translate of 4, which is the same world x of 1.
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
			gl.glPushMatrix();
			gl.glScalef(this.scale_btt, this.scale_btt, 0);
			gl.glTranslatef((this.cx+this.shift1)*this.scale_gioco/this.scale_btt,
							(this.r2x*this.scale_gioco/this.scale_btt), 0);
			objicona.draw(gl, 10 );
			gl.glPopMatrix();	
		// centro shuffle (no carta)
		} else if(!game_over && turno_play==2 && ContaCarte()==tot_carte &&
				!doanim ){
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
		for( int i=0; i<5; i++){
			// Sets are packed from index 0, and the first empty entry ends the row. Every entry
			// must be a non-null string first, since new String[5] starts with nulls.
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

		if(ContaCarte(2)==0) return; // nessuna carta

		boolean isSel = false;
		for(int i=0; i<carteUSR.length()/3; i++){					
			gl.glPushMatrix();
			gl.glScalef(this.scale_carta, this.scale_carta, 0);
			gl.glTranslatef(this.c1usr-this.spaz_car_t_user*i+this.shift2, this.rusr, 0);
			objcarta.draw(gl, carteUSR.substring((i*3),(i*3)+(3)),"");
			gl.glPopMatrix();
			// Selection is matched by searching for the card's 3-char code inside the concatenated
			// multiselect string.
			if(multiselect.contains(carteUSR.substring((i*3),(i*3)+(3)))){
				gl.glPushMatrix();
				gl.glScalef(this.scale_carta, this.scale_carta, 0);
				gl.glTranslatef(this.c1usr-this.spaz_car_t_user*i+this.shift2, this.rusr, 0);
				objcartabase.draw(gl,"SEL");
				gl.glPopMatrix();
				isSel = true;
			}
		}
		
		// Both order icons appear whenever at least one card is selected.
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
		
		gl.glPushMatrix();
		gl.glScalef(this.scale_flags, this.scale_flags, 0);
		// The flag row follows the turn: rt2 for the user (2), rt1 for the CPU.
		if(turno_play==2){ 
			gl.glTranslatef(this.ct1, this.rt2, 0);
		} else {
			gl.glTranslatef(this.ct1, this.rt1, 0);
		}
		objicona.draw(gl, 0);
		gl.glPopMatrix();
		
	}

	//////////////////////////////////////////////////////
	
}
/////////////////////////////////////////////////////////
