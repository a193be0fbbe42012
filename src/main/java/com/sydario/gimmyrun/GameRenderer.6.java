package com.sydario.gimmyrun;
import android.opengl.GLSurfaceView;

public class GameRenderer implements GLSurfaceView.Renderer {

    GameActivity activity;


    /** VARIABILI TOUCH */
    int touchX;
    int touchY;


    // VARIABILI GRAFICHE
    float shift1 = 0F;
    float shift2 = 0F;      // spostamento orizzontale delle carte utente
    int px_shift2;              // effettivo valore prendendo in considerazione i pixel dello schermo
    int anim_frame;
    int anim_da;      // indice carta in posizione di partenza
    int anim_a;        // indice carta in posizione di destinazione
    boolean anim_val;       // flag di validazione
    String anim_carta;      // carta in movimento
    int width, height;          // dimensioni schermo
    int car_w, car_h;           // dimensioni carta
    int _car_w, _car_h;         // dimensioni mini carta
    int car_t_user;             // indica lo step tra ciascuna carta: dimensioni stack carte
    int car_t_cpu;
    int ico_s;                  // dimensioni icone
    boolean doanim;             // indica se fare un'animazione
    int xc_start;
    float scale_carta;

    // COORDINATE TOUCH
    int[][] coord_touch;        // x, y, w, h, e
    int coord_elements;

    // DATI
    String[] carteGioco1;
    String[] carteGioco2;
    String carteUSR;
    String carteCPU;
    String cartaForzataPozzo;

    // MAZZETTI DURANTE IL CALO
    String mazzettiCaloUsr;
    String mazzettiCaloCpu;


    /** STATS */
    int PtsModeCPU = 0;
    int PtsModeUSR = 0;
    int deadwoodUSR = 0;        // valore in punti delle carte non in combinazione
    int deadwoodCPU = 0;

    /** PARAMETRI GIOCO */
    String multiselect;         // carte selezionate, consecutive all'interno di carteUSR
    int tot_carte;
    int game_mode;              // modalità di gioco: punteggio massimo
    int turno_play;             // 2 = turno del giocatore (i touch sono attivi)
    boolean game_over;
    boolean audio;
    int question;               // 1 = conferma nuova partita
    String actioncodes;
    String deadwoodScartoCpu;     // è una singola carta!
    boolean passaCPU;
    boolean passaUSR;
    boolean knock_user_player;
    boolean attacco_carta;

    int passacpu_count;

    /**
     * Plays one animation step per call and returns; the order is CPU melds, CPU discard, user
     * melds, then user layoffs onto CPU melds, and only when none is left does the hand end.
     */
    private void KnockCPU(){

        // While an animation runs nothing is consumed, so each queued card is animated exactly
        // once.
        if (doanim) return;

        boolean choice_ok = false;

        // ANIMO I CALI
        if (mazzettiCaloCpu.length() > 0){

            // CALA I MAZZETTI
            if (mazzettiCaloCpu.substring(0, 1).equals("|")){
                // A new meld goes to the first empty CPU slot; slot i maps to target 801 + i*2
                // (801, 803 … 809).
                if (carteGioco1[0].equals("")) anim_a = 801;
                else if (carteGioco1[1].equals("")) anim_a = 803;
                else if (carteGioco1[2].equals("")) anim_a = 805;
                else if (carteGioco1[3].equals("")) anim_a = 807;
                else if (carteGioco1[4].equals("")) anim_a = 809;
                mazzettiCaloCpu = mazzettiCaloCpu.substring(1);
            } else {
                // Without "|" the card continues the last non-empty slot, so melds must be queued
                // in slot order.
                if (!carteGioco1[4].equals("")) anim_a = 809;
                else if (!carteGioco1[3].equals("")) anim_a = 807;
                else if (!carteGioco1[2].equals("")) anim_a = 805;
                else if (!carteGioco1[1].equals("")) anim_a = 803;
                else if (!carteGioco1[0].equals("")) anim_a = 801;
            }

            // Each card is a 3-character code, so one step of the CPU meld string moves exactly
            // one card; a leading "|" consumed above marks the start of a new meld.
            anim_carta = mazzettiCaloCpu.substring(0, 3);
            mazzettiCaloCpu = mazzettiCaloCpu.substring(3);

            anim_val = true;
            anim_da = 100;
            // carta cpu: ico_s + car_t_cpu/2 + car_w/2 + car_t_cpu * i
            xc_start = ico_s + car_t_cpu/2 + car_w/2;

            // xc_start advances one CPU step per card before the match, giving the card's starting
            // centre; the card is removed from the hand in the same pass.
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
            // The discarded card no longer counts as CPU deadwood.
            deadwoodCPU -= CartaPunti(anim_carta);

            // "|" has length 1, so this discard branch cannot run again until a new 3-character
            // card is set.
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

            // Dividing by 1/scale_carta multiplies: shift2 0.5, height 1000, scale_carta 0.8 give
            // 0.5 * 500 * 0.8 = 200 px.
            px_shift2 = (int) (shift2 * (height/2f) / (1f / scale_carta));

            // carta usr: ico_s + car_t_cpu/2 + car_w/2 + car_t_user * i - px_shift2
            xc_start = ico_s + car_t_cpu/2 + car_w/2;

            // The user hand is drawn shifted left by px_shift2, so the start position must follow
            // it.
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

            // First pass tries only piles with MazzettoTipo 2; the second pass below falls back to
            // any non-empty pile.
            for (int i=0; i < carteUSR.length() / 3; i++){

                String carta_check = carteUSR.substring(i * 3, (i+1) * 3);

                for (int i2=0; i2<5; i2++){

                    if (MazzettoTipo(carteGioco1[i2]) == 2){

                        // Appending is tried before prepending; odd targets (801 + i2*2) mean the
                        // card lands after the pile, even ones (800 + i2*2) before it.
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
                            // This break leaves only the pile loop; choice_ok then stops the card
                            // loop, so one card is laid off per call.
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

            // With no layoff possible the next call takes the else branch and closes the hand.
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
            touchX = -1;
            touchY = -1;
            return;
        }

        // CHIEDO CONFERMA
        if (question != 0){

            // Any touch answers the question: only the left cell of the lower-middle band
            // confirms, everything else just clears question.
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
        int touched = GetTouchID(touchX, touchY);

        if (!game_over){
            switch (touched){
                case 200:

                    // Range 200-299
                    // Se esco dal range della USR.carte non effettuo alcuna aggiunta

                    px_shift2 = (int) (shift2 * (height/2f) / (1f / scale_carta));

                    // touched starts at 200 and grows once per card until touchX lies in that
                    // card's visible strip: car_t_user wide, or the full car_w for the last card.
                    // Example: ico_s 40, car_t_cpu 20, car_t_user 30, px_shift2 0 put card 0 at
                    // 50..80 and card 1 at 80..110, so touchX 95 gives 201.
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

                    // A touch past the last card leaves touched beyond the hand and selects
                    // nothing.
                    if (touched - 200 <= ContaCarte(2) - 1){
                        Seleziona(touched);
                        activity.gamesound.PlayClick1();
                    }

                    break;

                case 500:

                    // Equal counts mean no drawn card is waiting to be discarded.
                    if (ContaCarte() == tot_carte)
                        // Se ho premuto l'indicatore dei PASSA sia della CPU che dell'utente
                        if (passaCPU && passaUSR){
                            Deseleziona();
                            actioncodes = "PSM0000000";
                        }

                    break;
                case 501:
                    // A discard needs one extra card in play, exactly one selected card, and that
                    // card must differ from cartaForzataPozzo.
                    if (ContaCarte() > tot_carte && multiselect.length() == 3 && !cartaForzataPozzo.equals(multiselect)){
                        passacpu_count = 60;
                        actioncodes = "SCR0000000";
                    }else if (ContaCarte() == tot_carte){
                        Deseleziona();
                        passaCPU = true;
                        passaUSR = true;
                        passacpu_count = 60;
                        actioncodes = "PSP0000000";
                    }
                    break;
                case 989:   // KNOCK
                    SetMazzettiCaloCpu();
                    attacco_carta = true;


                    actioncodes = "KNKUSR0000";

                    Deseleziona();
                    break;
                case 990:   // PASSA
                    passaUSR = true;
                    SwitchTurno();
                    break;
                case 991:   //FRECCIA DESTRA
                    // Swaps the selected block with the card after it; at the end the block wraps
                    // to the front. Example: "AAABBBCCC" with "BBB" selected gives "AAACCCBBB";
                    // with "CCC" selected gives "CCCAAABBB".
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

                    // Reordering can change the melds, so deadwood is recomputed after every move.
                    deadwoodUSR = DeadwoodUSR();

                    activity.gamesound.PlayClick2();

                    break;

                case 992:   // FRECCIA SINISTRA
                    // Swaps the selected block with the card before it; at the start it wraps to
                    // the end. Example: "AAABBBCCC" with "BBB" selected gives "BBBAAACCC".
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
                    ContinueGame(false, false);
                    activity.gamesound.PlayClick1();
                    break;
            }

        }

        // These buttons work whether or not the game is over.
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
                    // A score past game_mode ends the match, so a full new game is started instead
                    // of a new hand.
                    if (PtsModeCPU > game_mode || PtsModeUSR > game_mode){
                        NewGame(true, true);
                    } else {
                        NewGame(false, false);
                    }
                } else {
                    activity.gamesound.PlayQuestion();
                    question = 1;
                }

                break;
            case 999:   // AUDIO
                audio = !audio;
                activity.gamesound.play_sounds = audio;
                activity.gamesave.OptionSetAUDIO(audio);
                activity.gamesound.PlayClick1();
                break;
            default:
                // When the game is over, any other touch starts the next game.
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

    private String GetCarta(int i){
        if (i >= 200 && i <= 299){
            // Equals i - 200: ID 200 is the first user card.
            i = i-199-1;
            return carteUSR.substring(i*3, i*3 + 3);
        }
        return "";
    }

    private int GetNumeroCarta(String carta){
        try {
            // The rank is the character at index 1; "0" stands for 10. Any other non-digit
            // character, or a code too short, gives -99.
            if (carta.substring(1, 2).equals("0")) return 10;
            if (carta.substring(1, 2).equals("J")) return 11;
            if (carta.substring(1, 2).equals("Q")) return 12;
            if (carta.substring(1, 2).equals("K")) return 13;
            return Integer.parseInt(carta.substring(1, 2));
        } catch (Exception e){
            return -99;
        }

    }
    private String GetSemeCarta(String carta){
        try {
            // The suit is everything from index 2, so a longer code returns "".
            String seme = carta.substring(2);
            if (seme.equals("C") || seme.equals("P") || seme.equals("Q") || seme.equals("F")){
                return seme;
            }
            return "";
        } catch (Exception e){ return ""; }
    }

    /**
     * Checks the first three cards (9 characters) and returns the first suit among C, Q, F, P that
     * none of them has. Three cards show at most three suits, so one check always returns.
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
     * Expects two cards, the second taken as everything from index 3. Only when they have
     * different suits (two missing) is the k-th missing suit returned. Example: suits C and F give
     * "QP", so k=1 gives "Q" and k=2 gives "P".
     */
    private String GetSemeMancante(String set, int k){

        String BaseSeed = "";

        if (!GetSemeCarta(set.substring(0, 3)).equals("C") && !GetSemeCarta(set.substring(3)).equals("C")){
            BaseSeed += "C";
        }
        if (!GetSemeCarta(set.substring(0, 3)).equals("Q") && !GetSemeCarta(set.substring(3)).equals("Q")){
            BaseSeed += "Q";
        }
        if (!GetSemeCarta(set.substring(0, 3)).equals("F") && !GetSemeCarta(set.substring(3)).equals("F")){
            BaseSeed += "F";
        }
        if (!GetSemeCarta(set.substring(0, 3)).equals("P") && !GetSemeCarta(set.substring(3)).equals("P")){
            BaseSeed += "P";
        }

        if (BaseSeed.length() == 2){
            if (k == 1) return BaseSeed.substring(0, 1);
            else if (k == 2) return BaseSeed.substring(1);
        }
        return "";

    }

    /**
     * coord_touch is indexed [field][element]: rows 0..4 hold x, y, w, h and the element ID.
     * Returns 0 when the ID is not registered.
     */
    private int GetCartaX(int i){
        for (int e = 0; e < coord_elements; e++){
            if (i == coord_touch[4][e])
                return coord_touch[0][e];
        }
        return 0;
    }

    private int GetCartaXc(int i){
        return GetCartaX(i) + GetCartaW(i)/2;
    }


    private int GetCartaW(int i){
        // IDs below 500 are full-size hand cards; the rest use the mini card size.
        if (i < 500 ) return car_w; else
            return _car_w;
    }

    private int GetCartaH(int i){
        if (i < 500 ) return car_h; else
            return _car_h;
    }

    public int GetTouchID(int x, int y){
        // Edges count as inside, and the first matching element wins, so registration order
        // decides overlaps; 0 means nothing was hit.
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

    private int ContaCarte(int i){
        // 1 is the CPU hand and 2 the user hand; any other value counts 0.
        switch (i){
            case 1: return carteCPU.length() / 3;
            case 2: return carteUSR.length() / 3;
        }
        return 0;
    }

}
