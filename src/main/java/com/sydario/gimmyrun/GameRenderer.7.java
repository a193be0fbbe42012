package com.sydario.gimmyrun;
import android.opengl.GLSurfaceView;

public class GameRenderer implements GLSurfaceView.Renderer {
    utility myutility = new utility();

    String[] puntiCarte;
    int[] puntiPunti;

    String carteUSR;
    String cartePozzo[];

    String carteCPU;

    String cartaForzataPozzo;

    String multiselect;

    int tot_carte;
    int variant;
    int deadwoodLimit;
    int turno_play;

    boolean doanim;
    boolean passaUSR;
    boolean passaCPU;
    int passacpu_count;
    boolean game_over;

    String carte_mazzetti;
    String carte_deadwood;

    String mazzettiCaloUsr;
    String deadwoodScartoUsr;
    boolean canknockUSR;
    boolean userGin;
    boolean userBig;

    String[] arrayCPU;
    String[] arrayMazC;
    String[] arrayMazI;
    String tri;
    String seq;
    String mazzettiCaloCpu;
    String deadwoodScartoCpu;
    boolean cpuGin;
    boolean cpuBig;

    String actioncodes;
    int deadwoodCPU;

    boolean attacco_carta;

    /**
     * Chooses the user's melds with the most points and returns the points of the cards left over;
     * also sets the knock flags.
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
            // Each candidate is tried as the first meld, then every other candidate still found
            // whole in the remaining cards is added. Candidates sharing a card exclude each other,
            // so the start decides which one wins.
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

                // Strict comparison keeps the earliest start on ties. With no candidates
                // carte_mazzetti stays empty and every card counts as deadwood.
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

        // deadwoodScartoUsr is cleared only here; outside the user's turn with no pending action
        // it keeps its last value, while the three flags are always reset.
        if(turno_play==2 && actioncodes.equals(""))
        {
            deadwoodScartoUsr = "";
            // The user may knock only while holding one card more than a hand; with tot_carte 20
            // that is 11 cards.
            if((tot_carte/2)+1==ContaCarte(2))
            {
                // At most one deadwood card: all other cards are melded.
                if(carte_deadwood.length()<=3)
                {
                    canknockUSR=true;
                    deadwoodScartoUsr = carte_deadwood;
                    // One leftover card is the discard, which gives gin; with no leftover all
                    // cards are melded, which gives big gin.
                    if(deadwoodScartoUsr.length()==3)
                    {userGin=true;}
                    else
                    {userBig=true;}
                }
                else
                {
                    // Variant 2 allows no knock with deadwood left, only gin or big gin.
                    if(variant!=2)
                    {
                        if(multiselect.length()==3)
                        {
                            if(carte_deadwood.contains(multiselect))
                            {
                                // The selected card must be deadwood and the rest must fit the
                                // limit: deadwood 3+5+8 = 16 with the 8 selected leaves 8, which
                                // passes a limit of 10.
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

        // The total still includes the card that would be discarded.
        return secondamano;
    }
    /**
     * Rebuilds puntiCarte and puntiPunti as parallel lists of candidate melds and their points;
     * both stay null when no meld is found.
     */
    private void SetMazzettiUSR(String carteMaz) {

        String alfa = "";
        String beta = "";
        String delta = "";

        puntiCarte = null;
        puntiPunti = null;

        // Only windows of three adjacent cards are tested, so a meld is found only if its cards
        // sit next to each other in carteMaz.
        for (int f = 0; f < (carteMaz.length() / 3) - 2; f++) {
            //se è un mazzetto procedi
            alfa = carteMaz.substring(f * 3, (f + 3) * 3);
            if (MazzettoValido(alfa, false)) {
                //potrebbe esistere un mazzetto più lungo a partire da qui:
                //se è il caso prendilo
                if (((carteMaz.length() / 3) - 2) - f - 1 > 0) {
                    //tris: ritenta aggiungendo la carta successiva
                    if (MazzettoTipo(alfa) == 1) {
                        // The fourth card is tried for four of a kind, and the 3-card set is added
                        // either way, so the later search can choose either size.
                        beta = alfa + carteMaz.substring((f + 3) * 3, (f + 4) * 3);
                        if (MazzettoValido(beta, false)) {
                            puntiCarte = myutility.AddBottom(puntiCarte, "");
                            puntiCarte[puntiCarte.length - 1] = beta;
                            puntiPunti = myutility.AddBottom(puntiPunti, 0);
                            puntiPunti[puntiPunti.length - 1] = MazzettoPunti(beta);
                        }
                        puntiCarte = myutility.AddBottom(puntiCarte, "");
                        puntiCarte[puntiCarte.length - 1] = beta.substring(0, 9);
                        puntiPunti = myutility.AddBottom(puntiPunti, 0);
                        puntiPunti[puntiPunti.length - 1] = MazzettoPunti(beta.substring(0, 9));
                    } else {
                        //sequenza: prova tutte le lunghezze dal resto della mano fino a 3 carte
                        delta = carteMaz.substring(f * 3);
                        // Adds every valid run starting at f, from the rest of the hand down to 3
                        // cards; with 5 cards left it tries lengths 5, 4 and 3.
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
     * Checks a card string of 3-character codes. Three or more cards form a set of one rank with
     * distinct suits (at most four) or a run in one suit; one or two cards count only when
     * tresolosi is set.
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
                // A partial pair: same rank in different suits, or consecutive in one suit, with
                // king-ace allowed.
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
            boolean esito = true;
            for (int f2 = 0; f2 < (mazzetto.length() / 3) - 1; f2++)
            {
                xcarta1 = mazzetto.substring(f2 * 3, (f2 + 1) * 3);
                xcarta2 = mazzetto.substring((f2 + 1) * 3, (f2 + 2) * 3);
                // A king-ace step is accepted only for the last pair, so the ace can close a run
                // after the king but never continue it.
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
     * Returns 0 for an invalid string, including any one or two cards, 1 for a set and 2 for a
     * run, decided from the first two cards.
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
     * One or two cards score 0. A set scores its card value times its size, so three kings give
     * 30; a run sums its cards, so ace-2-3 gives 6.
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
     * Ranks above 10 count 10, ranks 1 to 10 their own value, anything else 0.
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
     * Runs only when no animation is playing and the game is still on.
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
                        passacpu_count = 60;
                        actioncodes = "PSP0000000";
                    }
                    else
                    {
                        // The first time the pile is refused the CPU only reorders its cards and
                        // hands over the turn; once passaCPU is set it emits PSM0000000 instead.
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
                    deadwoodScartoCpu = discard1;

                    //CONTROLLA SE ESISTANO LE CONDIZIONI PER INIZIARE IL KNOCK
                    //condControl = true: niente knock, si scarta e si continua
                    boolean condControl = false;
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
                        multiselect = discard1;
                        actioncodes ="SCR0000000";
                    }
                    else
                    {
                        if (deadwoodCPU > 0)
                        {
                            // After this step deadwoodCPU is the deadwood left once the discard is
                            // gone.
                            deadwoodCPU = deadwoodCPU - CartaPunti(discard1);
                        }
                        //COMPONI LE CARTE NEI MAZZETTI
                        SetMazzettiCaloCpu();
                        attacco_carta = true;
                        //la carta forzata dal pozzo è gestita dentro al metodo ScartaCPU
                        actioncodes ="KNKCPU0000";
                        cpuGin = false;
                        cpuBig = false;
                        // No discard found means every card was in a complete meld, which gives
                        // big gin.
                        if (deadwoodScartoCpu.length() == 0)
                        {
                            cpuGin = false;
                            cpuBig = true;
                        }
                        else
                        {
                            cpuBig = false;
                            // Gin when the melded cards number exactly half of tot_carte, that is
                            // every card except the discard; with tot_carte 20 that is 10.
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
     * Order matters: complete melds first, then leftover cards added to them, then incomplete
     * melds, and only then is carteCPU rebuilt.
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
     * True when taking the pile card lowers the CPU's deadwood or its number of leftover cards.
     */
    private boolean MeglioPozzo()
    {
        int currenddw = 0;
        int pozzodradd = 0;

        boolean door = false;

        ResetArrays();

        CPUtoArray(false);
        //esamina l'array delle carte CPU e predisponi i mazzetti.
        CPUelab_Completi();
        CPUelab_ResidueToCompleti();
        CPUelab_Incompleti();
        currenddw = DeadwoodCPU();

        int residuoCrt = ContaCarteResidue();

        //riesamina l'array includendo la carta del pozzo
        ResetArrays();

        // The arrays are evaluated again with the pile card added; ResetArrays is needed first
        // because each step adds to the arrays.
        CPUtoArray(true);
        //esamina l'array delle carte CPU e predisponi i mazzetti.
        CPUelab_Completi();
        CPUelab_ResidueToCompleti();
        CPUelab_Incompleti();

        pozzodradd = DeadwoodCPU();
        int residuoCrt_pozzo = ContaCarteResidue();

        cartaForzataPozzo = "";
        //se col pozzo calano i punti o le carte residue, vai col pozzo
        if (pozzodradd < currenddw)
        {
            door = true;
        }
        else if (residuoCrt_pozzo < residuoCrt)
        {
            door = true;
            // The pile card is kept only when the gain is in leftover card count; when deadwood
            // itself drops, ScartaCPU may pick it.
            cartaForzataPozzo = cartePozzo[0]; //memorizza la carta per non scartarla subito
        }

        // On return the arrays hold the evaluation that includes the pile card, not the current
        // hand.
        return door;
    }

    /**
     * Picks the discard: the highest leftover card first, then the incomplete melds.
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
                // Strict comparison keeps the lowest slot among cards with equal points, and the
                // pile card just taken is never chosen.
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
                // Second choice: the highest card from an incomplete meld of exactly three cards.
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
                // Last choice: the highest card from any incomplete meld.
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

        // Empty when every candidate scores 0 or is the forced pile card.
        return discartare;
    }
    /**
     * Deadwood is the points of the leftover cards plus every incomplete meld; complete melds in
     * arrayMazC are not counted.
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
     * Tries every card as the start of the CPU's complete melds and keeps the split that melds the
     * most cards.
     */
    private void CPUelab_Completi()
    {
        String TI = "";
        int x = 0;
        int ch = 0;
        String[] usda;
        String[] usda2;
        String[] temparrayRitaglia;
        // Snapshot, so every starting card is tried against the same full hand.
        temparrayRitaglia = new String[16];
        for (x = 0; x < 16; x++)
        {
            temparrayRitaglia[x] = arrayCPU[x];
        }

        // Starts at -1 so the first attempt is recorded even when it finds no meld.
        ch = -1;
        usda = new String[16];
        usda2 = new String[16];
        for (x = 0; x < 16; x++)
        {
            usda[x] = "";
            usda2[x] = "";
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
            TI = arrayCPU[x];
            seq = SequenzaConCarta(TI);
            // Only 3-card results are taken here, and a run is preferred to a set for the same
            // card; melds are lengthened later by CPUelab_ResidueToCompleti.
            if (seq.length() == 9)
            {
                AddToArrayMazC(seq);
                RemDaArray(seq);
            }
            else
            {
                tri = TrisConCarta(TI);
                if (tri.length() == 9)
                {
                    AddToArrayMazC(tri);
                    RemDaArray(tri);
                }
            }
            //cerca altri mazzetti completi tra le carte rimaste
            for (int fz = 0; fz < 16; fz++)
            {
                TI = arrayCPU[fz];
                //TI = carta residua
                seq = SequenzaConCarta(TI);
                if (seq.length() == 9)
                {
                    AddToArrayMazC(seq);
                    RemDaArray(seq);
                }
                else
                {
                    tri = TrisConCarta(TI);
                    if (tri.length() == 9)
                    {
                        AddToArrayMazC(tri);
                        RemDaArray(tri);

                    }
                }
            }

            //conserva la combinazione con più carte nei mazzetti
            if (ContaCarteMazzettiC() > ch)
            {
                for (int fk = 0; fk < 16; fk++)
                {
                    usda[fk] = arrayMazC[fk];
                    usda2[fk] = arrayCPU[fk];
                }
                ch = ContaCarteMazzettiC();
                // Only the first attempt can bring ch to 0, and its sweep has already tried every
                // card against the full hand, so when it finds no meld no other starting card will
                // either.
                if (ch == 0)
                { break; }
            }

        }

        // The loop leaves the last attempt's state in arrayMazC and arrayCPU, so the best attempt
        // must be copied back; arrayCPU then keeps only the cards outside the complete melds.
        for (x = 0; x < 16; x++)
        {
            arrayMazC[x] = usda[x];
            arrayCPU[x] = usda2[x];
        }
    }

}
