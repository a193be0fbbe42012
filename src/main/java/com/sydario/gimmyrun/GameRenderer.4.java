package com.sydario.gimmyrun;
import android.opengl.GLSurfaceView;

public class GameRenderer implements GLSurfaceView.Renderer {
    utility myutility = new utility();

    int width, height, disp_width;

    int car_w, car_t_cpu, car_t_user, car_h;
    float c1cpu, c1usr, rcpu, rusr;
    float shift1 = 0.0F;
    float shift2 = 0.0F;
    float spaz_car_w, spaz_car_t_user, spaz_car_t_cpu;
    float c_btt1, c_btt2, c_btt3, c_btt4, r_sxdx;
    float r_pts, c_pts1, c_pts2, c_pts3, c_pts4, r_pts_cpu, r_pts_usr;
    float cx, r1x, r2x, cxg, spaz_car_t_base, spaz_car_t_space, spaz_car_wg;
    int _car_t_base, _car_t_space, _car_w, _car_h;
    float ct1, rt1, rt2;
    float cico1l, cico1r, cico2r, cico3r, cico4r, ricofa, ricofb;
    int ico_s;

    float scale_btt, scale_flags, scale_carta, scale_gioco, scale_icona;

    String[] carteMazzo;
    String[] cartePozzo;
    String[] carteGioco1;
    String[] carteGioco2;
    String carteCPU;
    String carteUSR;
    int deadwoodUSR, deadwoodLimit;
    String multiselect;
    String cartaForzataPozzo;
    int game_time, turno_play;
    boolean game_over, audio_win_lose;
    int last_starter, last_deck, current_deck, big_pts, undercut_pts, passacpu_count, knockcpu_count, game_mode, start_player, deck, speed_animation;
    int anim_frames;
    int PtsModeCPU, PtsModeUSR;   //SCORE
    boolean passaCPU, passaUSR;
    boolean ads_1every2play;
    String actioncodes;
    int px_shift1, px_shift2;
    int[][] coord_touch;
    boolean knock_user_player;
    String deadwoodScartoUsr;
    boolean canknockUSR;
    String deadwoodScartoCpu;

    GameActivity activity;

    private void SetCoordsCPUUSR(){
        // Pixels become view units: the screen height spans 2 units, divided by the draw scale.
        // With height 1000 and scale 1, 250 px gives 0.5. The int divisions inside the parentheses
        // truncate before the cast.
        spaz_car_w= (float) car_w * 1f * 2f * (1f / scale_carta) / height;
        spaz_car_t_cpu= (float) car_t_cpu * 1f * 2f * (1f / scale_carta) / height;
        spaz_car_t_user= (float) car_t_user * 1f * 2f * (1f / scale_carta) / height;
        c1cpu= (float) (disp_width / 2 - car_t_cpu / 2 - car_w / 2) * 1f * 2f * (1f / scale_carta) / height;
        rcpu= (float) (height / 2) * 1f * 2f * (1f / scale_carta) / height;
        c1usr=c1cpu;
        rusr= (float) (height / 2) * -1f * 2f * (1f / scale_carta) / height;

        //SDX
        r_sxdx= (float) (-1) * (float) (height / 2 - car_h / 4) * 2f * (1f / scale_btt) / height;
        //CPUUSR
        c_btt4= (float) (-1) * (float) (width / 2 - car_t_cpu / 2 - _car_t_base * 3 / 2 - _car_t_base * 3 - _car_t_base * 3 - _car_t_base * 3) * 2f * (1f / scale_btt) / height;
        c_btt3= (float) (-1) * (float) (width / 2 - car_t_cpu / 2 - _car_t_base * 3 / 2 - _car_t_base * 3 - _car_t_base * 3) * 2f * (1f / scale_btt) / height;
        c_btt2= (float) (-1) * (float) (width / 2 - car_t_cpu / 2 - _car_t_base * 3 / 2 - _car_t_base * 3) * 2f * (1f / scale_btt) / height;
        c_btt1= (float) (-1) * (float) (width / 2 - car_t_cpu / 2 - _car_t_base * 3 / 2) * 2f * (1f / scale_btt) / height;
        //SCORE
        r_pts= (float) (-1) * (float) (height / 2 - car_h / 2 - car_t_cpu) * 2f * (1f / scale_flags) / height;
        c_pts4= (float) (-1) * (float) (width / 2 - car_t_cpu / 2 - car_t_cpu - car_t_cpu - car_t_cpu) * 2f * (1f / scale_flags) / height;
        c_pts3= (float) (-1) * (float) (width / 2 - car_t_cpu / 2 - car_t_cpu - car_t_cpu) * 2f * (1f / scale_flags) / height;
        c_pts2= (float) (-1) * (float) (width / 2 - car_t_cpu / 2 - car_t_cpu) * 2f * (1f / scale_flags) / height;
        c_pts1= (float) (-1) * (float) (width / 2 - car_t_cpu / 2) * 2f * (1f / scale_flags) / height;
        r_pts_cpu= (float) (-1) * (float) (-car_t_cpu / 2) * 2f * (1f / scale_flags) / height;
        r_pts_usr= (float) (-1) * (float) (car_t_cpu / 2) * 2f * (1f / scale_flags) / height;
    }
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
    private void SetCoordsFLAGS(){
        ///////IN ALTO/////
        ct1= (float) (width / 2 - ico_s / 2) * 1f * 2f * (1f / scale_flags) / height;
        rt1= (float) (height / 2 - ico_s - _car_t_base) * 1f * 2f * (1f / scale_flags) / height;
        rt2= (float) (height / 2 - ico_s - _car_t_base) * -1f * 2f * (1f / scale_flags) / height;
    }
    private void SetCoordsICO(){
        cico1l= (float) (width / 2 - ico_s / 2) * 1f * 2f * (1f / scale_icona) / height;
        cico1r= (float) (width / 2 - ico_s / 2) * -1f * 2f * (1f / scale_icona) / height;
        cico2r= (float) (width / 2 - ico_s / 2 - ico_s) * -1f * 2f * (1f / scale_icona) / height;
        cico3r= (float) (width / 2 - ico_s / 2 - ico_s - ico_s) * -1f * 2f * (1f / scale_icona) / height;
        cico4r= (float) (width / 2 - ico_s / 2 - ico_s - ico_s - ico_s) * -1f * 2f * (1f / scale_icona) / height;
        ricofa= (float) (height / 2 - ico_s / 2) * 1f * 2f * (1f / scale_icona) / height;
        ricofb= (float) (height / 2 - ico_s / 2) * -1f * 2f * (1f / scale_icona) / height;
    }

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
    private void SetTouchCoordsVar(){
        ////COORD TOUCH
        ///BUTTONS
        //5
        coord_touch[0][5]=width-car_t_cpu/2-_car_t_base*3-_car_t_base*3;
        coord_touch[1][5]=height-car_h/2;
        // A zero size leaves the area empty; it gets a size only while a multiselection exists.
        coord_touch[2][5]=0;coord_touch[3][5]=0;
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
        // Buttons 7 and 8 share one position, each sized only in its own state.
        if(!passaUSR){ coord_touch[2][7]=_car_t_base*3*2;coord_touch[3][7]=_car_t_base*3; }
        coord_touch[4][7]=990;
        //8
        coord_touch[0][8]=width/2-_car_t_base*3;
        coord_touch[1][8]=height/2;
        coord_touch[2][8]=0;coord_touch[3][8]=0;
        // Needs carteGioco1 and carteGioco2 to have an element 0, so it must run after ResetGame
        // or ResumeGame has filled them.
        if(canknockUSR && carteGioco1[0].equals("") && carteGioco2[0].equals("") ){ coord_touch[2][8]=_car_t_base*3*2;coord_touch[3][8]=_car_t_base*3; }
        coord_touch[4][8]=989;

        //COORD TOUCH
        ///GAME
        //9
        px_shift1=(int) (shift1*(float)height/2f/(1f/scale_gioco));
        // Converts the normalized shift back to pixels so touch areas follow the drawn cards: with
        // height 1000 and scale_gioco 2, shift1 0.1 gives 0.1*1000/2*2 = 100 px.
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
        coord_touch[1][11]=height-car_h/2;
        coord_touch[2][11]=0;
        if(!carteUSR.equals(""))
        coord_touch[2][11]=car_w + (carteUSR.length()/3-1)*car_t_user;
        coord_touch[3][11]=car_h/2;
        coord_touch[4][11]=200; //user

    }

    private void NewGame(boolean reset_score, boolean reset_time){

        ResetGame(true,reset_score,reset_time);

        activity.gamesave.GameClear();

        //START TURNO
        if(start_player==0) turno_play=2; //USR
        else if(start_player==1) turno_play=1; //CPU
        else //alternativo
        {if(last_starter==1) turno_play=2; else turno_play=1;}
        last_starter=turno_play;
        activity.gamesave.GameSetLASTSTARTER(turno_play);

        //MAZZO
        if(deck<2)
            current_deck=deck;
        else if(last_deck==0)
            current_deck=1;//SCOPA
        else
            current_deck=0;//FRANC
        last_deck=current_deck;
        activity.gamesave.GameSetLASTDECK(current_deck);

        //MAZZO
        carteMazzo = GetMazzo();

        actioncodes="CRD0000000";

        // Flips on every new game, so it is true every second game.
        ads_1every2play=!ads_1every2play;

    }
    private void ContinueGame(boolean load_time,boolean reset_shift){

        // The resume flag is cleared first, so the saved state is not offered again.
        activity.gamesave.GameSetRESUME(false);
        // ResetGame only clears fields; ResumeGame must follow to load the saved state over them.
        ResetGame(reset_shift,false,load_time);
        ResumeGame();
        // A speed of 0 or less gives the slower 14-frame animation.
        if(speed_animation<=0) anim_frames=14; else anim_frames=8;
        // With every pile and hand empty there is nothing to resume, so a fresh game starts with
        // score and time reset.
        if(ContaCarte(1)==0 && carteMazzo.length==0 && cartePozzo.length==0 && ContaCarte(2)==0) NewGame(true,true);
        else {
            ElaboraCarteCPU();
            // Passing false only sets game_over; no points or statistics are changed on resume.
            CheckGameOver(false);
            audio_win_lose=true;
            if(!game_over){
                audio_win_lose=false;

                if(load_time) game_time=activity.gamesave.GameGetGAMETIME();


                // Touch areas are rebuilt only on the user's turn.
                if(turno_play==2) SetTouchCoordsVar();
            }
        }
    }
    private void ResetGame(boolean reset_shift, boolean reset_score, boolean reset_time) {
        carteMazzo = new String[0];
        cartePozzo = new String[0];
        carteCPU="";
        // Needs carteGioco1 and carteGioco2 to hold at least 5 elements.
        for(int i=0;i<5;i++){
            carteGioco1[i]="";
            carteGioco2[i]="";
        }
        carteUSR="";
        passaCPU=false;
        passaUSR=false;
        deadwoodLimit=10;
        cartaForzataPozzo="";
        // Turn defaults to the user; NewGame then sets the real starter.
        turno_play=2;
        game_over=false;
        audio_win_lose=false;
        if(reset_time) game_time=0;
        passacpu_count=0;knockcpu_count=0;
        if(reset_score) {PtsModeCPU=0;PtsModeUSR=0;}
        if(reset_shift) {shift1=0;shift2=0;}
        Deseleziona();
    }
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

        // Must follow the load of carteUSR, since it reads the restored hand.
        deadwoodUSR=DeadwoodUSR();

        // Set only after both pass flags are loaded.
        if(passaCPU && passaUSR)
            passacpu_count=60;

    }
    private void SaveGame(){

        // Slot numbers must match the ones ResumeGame reads, or loaded state lands in the wrong
        // field.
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

    private void CheckGameOver(boolean add_pts) {

        // Any card in either played row ends the hand.
        if(carteGioco1[0].length()>0 || carteGioco2[0].length()>0){
            game_over=true;
        }

        if(add_pts){

            int pts_CPU=0,pts_USR=0;

            for (int i = 0; i < carteCPU.length() / 3; i++)
                pts_CPU+=CartaPunti(carteCPU.substring(i*3 , (i+1)*3));

            for (int i = 0; i < carteUSR.length() / 3; i++)
                pts_USR+=CartaPunti(carteUSR.substring(i*3 , (i+1)*3));

            if(knock_user_player){
                // A knock with zero deadwood scores big_pts plus the opponent's points when
                // deadwoodScartoUsr is empty, otherwise 25 plus those points.
                if(pts_USR==0){ if(deadwoodScartoUsr.length()==0) {PtsModeUSR+=big_pts+pts_CPU;} else PtsModeUSR+=25+pts_CPU; }
                else{
                    // Only a strictly lower count wins; equal points fall to the other side as an
                    // undercut worth undercut_pts plus the difference, e.g. 8 vs 5 gives the CPU
                    // undercut_pts + 3.
                    if(pts_USR<pts_CPU)
                        PtsModeUSR+=pts_CPU-pts_USR;
                    else { PtsModeCPU+=undercut_pts+(pts_USR-pts_CPU); }
                }
            }
            else{
                if(pts_CPU==0){
                    if(deadwoodScartoCpu.length()==0) {PtsModeCPU+=big_pts+pts_USR;} else PtsModeCPU+=25+pts_USR;
                }
                else{
                    if(pts_CPU<pts_USR)
                        PtsModeCPU+=pts_USR-pts_CPU;
                    else { PtsModeUSR+=undercut_pts+(pts_CPU-pts_USR); }
                }
            }


            // Mode 0 is decided on one hand, and a tie counts as a user win; the other modes use
            // game_mode itself as the target score.
            if(game_mode==0){
                if(PtsModeUSR>=PtsModeCPU){
                    activity.gamesave.StatisticIncrWINs();
                    // A stored best of 0 means no best yet; afterwards only a shorter time
                    // replaces it.
                    if(activity.gamesave.StatisticGetBEST()==0) activity.gamesave.StatisticSetBEST(game_time);
                    if(game_time<activity.gamesave.StatisticGetBEST()) activity.gamesave.StatisticSetBEST(game_time);
                }
                else {activity.gamesave.StatisticIncrLOSEs();}
            }
            else if(game_mode==100){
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

            // Counted for every scored hand, in every mode.
            activity.gamesave.StatisticIncrPLAYED();
            activity.gamesave.StatisticIncrTOTALTIME(game_time);

            myutility.showReviewDialog(activity,activity.gamesave.StatisticGetPLAYED());

        }

    }
}
