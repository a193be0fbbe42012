package com.sydario.gimmyrun;
import android.opengl.GLSurfaceView;

/**
 * The CPU logic works on 16-slot string arrays for the hand and the groups. Each card is 3 chars,
 * a group is its cards joined together, and "" marks a free slot.
 */
public class GameRenderer implements GLSurfaceView.Renderer {
    String[] cartePozzo, arrayCPU, arrayMazC, arrayMazI, arrayMazT;
    String carteCPU, seq, tri, mazzettiCaloCpu;

    private void CPUelab_Incompleti() {
        String cartaInteressata;
        CPUelab_IncompletiTemp();
        ResetArrayMazI();
        for (int z = 0; z < 16; z++) {          //CHECK INCOMPLETI TEMPORANEI in ARRAY_MAZ_T ==> SE OK DICHIARA MAZ_I
            if (!arrayMazT[z].equals("")) {
                // Every temporary entry is three 3-char pieces with exactly one "---", so this
                // leaves a two-card group of 6 chars.
                cartaInteressata = arrayMazT[z].replace("---", "");
                AddToArrayMazI(cartaInteressata);
                RemDaArray(cartaInteressata);
                for (int c = 0; c < 16; c++) {      //CHECK SE TOGLIERE UNA CARTA A ALTRI BIS/INCOMPLETI INDISPONIBILE
                    // Drops every candidate that uses either card just claimed, this one included.
                    // Each hand card ends up in at most one incomplete group, and lower slots win.
                    if (arrayMazT[c].contains(cartaInteressata.substring(0, 3))) arrayMazT[c] = "";
                    else if (arrayMazT[c].contains(cartaInteressata.substring(3, 6))) arrayMazT[c] = "";
                }
            }
        }
        for (int z = 0; z < 16; z++) {      //APPENDI EVENTUALI CARTE SPECULARI A MAZ_I
            if (!arrayMazI[z].equals("")) {
                // Same number: adds at most one card of the same suit as either card, one step
                // away before two steps, lower before higher. The pair is reordered so the new
                // card sits next to its suit partner. For example, 5a 5b plus 6a gives 5b 5a 6a.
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
                    // Different numbers: puts a card with the first card's number but another suit
                    // in front. Otherwise it puts a card matching the second card's number at the
                    // end.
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
    private void CPUelab_IncompletiTemp() {
        String cartaInteressata, cartaTrovata;
        ResetArrayMazT();
        // An empty slot yields "" from both helpers, so it adds nothing.
        for (int z = 0; z < 16; z++) {
            cartaInteressata = arrayCPU[z];
            seq = SequenzaConCarta(cartaInteressata);
            // Two cards in a row get "---" for the third card. A full three-card run (9 chars)
            // adds nothing.
            if (seq.length() == 6) {        //"---" SEGNA IL POSTO DELLA CARTA MANCANTE
                if (GetNumeroCarta(seq.substring(3)) <= 13) {
                    seq += "---";
                } else seq = "---" + seq;
                AddToArrayMazT(seq);
            } else if (seq.length() == 3) {     //INCOMPLETO CON PIU' POSSIBILITA'
                // A lone card looks for a same-suit card two steps away, with "---" for the card
                // in between. 2 looks only up to 4 and 13 only down to 11. 1 tries 12 first, where
                // "---" stands for 13 as runs wrap, and then 3. Other cards try +2 and then -2.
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
            // Separately records a same-number card of another suit, with "---" at the end for a
            // third.
            tri = BisConCarta(cartaInteressata);
            if (tri.length() == 6){
                tri += "---";
                AddToArrayMazT(tri);
            }
        }
    }     //RIEMPI MAZZETTI TEMPORANEI (INCOMPLETI) A PARTIRE DALLE CARTE IN CPU

    private void CPUelab_ResidueToCompleti() {
        String cartaInteressata;
        // Passes 1 to 3 only try groups of MazzettoTipo 2. Repeating them lets a card fit once a
        // card in a later slot has lengthened a group. Pass 4 accepts any non-empty group. A card
        // is tried in front first, then at the end. It joins the first group that accepts it and
        // leaves the hand.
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

    private void CPUtoArray(boolean b) {        //riempi arrays a seconda delle carte in cpu
        ResetArrayCPU();
        // Each card is 3 chars. More than 16 cards overflows arrayCPU, and trailing chars short of
        // 3 are ignored.
        for (int c = 0; c < carteCPU.length() / 3; c++) {
            arrayCPU[c] = carteCPU.substring(c * 3, (c + 1) * 3);
        }
        // Slot 15 is overwritten, so a 16th hand card is lost when b is true.
        if (b) arrayCPU[15] = cartePozzo[0];
    }

    /**
     * Output order is complete groups, incomplete groups of three or more cards, two-card
     * incompletes, then leftover cards. Everything is joined without separators, and empty slots
     * add nothing.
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
     * Clears only the first matching slot for each 3-char piece, so a card held twice loses one
     * copy per occurrence in the argument.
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
     * Empty input is ignored. When all 16 slots are taken, the group is dropped without notice.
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

    private void AddToArrayMazT(String cartaInteressataTemporanea) {
        if (cartaInteressataTemporanea.equals("")) return;
        // Skips the new entry when an existing entry is made of the same three pieces in any
        // order. "---" is removed as a piece too, so "X---Y" and "XY---" count as duplicates. The
        // new entry must be at least 9 chars.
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

    /**
     * Same rule as AddToArrayMazC: empty input is ignored, and with no free slot the group is
     * lost.
     */
    private void AddToArrayMazI(String cartaInteressata) {
        if (cartaInteressata.equals("")) return;
        for (int z = 0; z < 16; z++) {
            if (arrayMazI[z].equals("")) {
                arrayMazI[z] = cartaInteressata;
                break;
            }
        }
    }

    private void SetMazzettiCaloCpu() {
        mazzettiCaloCpu = "";
        // Each group gets a "|" prefix, so two groups give "|g1|g2" and no groups give "".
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
     * Collects same-number cards of other suits and returns as many as it found, possibly only the
     * input card. Callers check the length: 6 chars for a bis, 9 for a tris, 12 for a quatris.
     * Empty input returns "".
     */
    private String BisTrisQuatrisConCarta(String stringaIncompleta, int cardsNeeded) {  //RITORNA LA CARTA CON LE CARTE DELLO STESSO NUMERO X BIS/TRIS/QUATRIS
        if (stringaIncompleta.equals("")) return stringaIncompleta;
        String tempIncompleto = stringaIncompleta;

        for (int i = 0; i < 16; i++) {
            if (!arrayCPU[i].equals("") && GetNumeroCarta(arrayCPU[i]) == GetNumeroCarta(stringaIncompleta)) {
                if (tempIncompleto.length() == 3) {
                    // Also skips the input card itself while it is still in the hand.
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

    private String SequenzaConCarta(String carta) {     //RITORNA UNA SEQUENZA (STESSO SEME) CHE CONTIENE 'carta', DI 3 CARTE AL MASSIMO SE PIU' LUNGA
        String sequenziale = "", tempPrima, tempDopo;
        int lastCard;

        if (!carta.equals("")) {
            sequenziale = carta;
            // Example: slots hold 5, 7, 6 of one suit and carta is 5. The first pass gives 5-6
            // only after 7 was already skipped, and the second pass adds 7.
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

        // Cuts a run of three or more cards down to at most three that include 'carta'. firstCard
        // counts the cards before it and lastCard the cards after it. For example, run 4-5-6-7-8
        // with carta 6 gives firstCard 2 and lastCard 2, and keeps 6-7-8. The cuts below never
        // leave 13, 1 and 2 together.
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
                        // With one card before the ace and one after it (13-1-2), only 13-1 is
                        // kept.
                        sequenziale = sequenziale.substring(0,6);
                    }
                } else {
                    sequenziale = sequenziale.substring(0, 9);
                }
            } else if (GetNumeroCarta(carta) == 13) {     //RE
                if (lastCard >= 2) {
                    // Drops everything after the card that follows the king, so the run cannot go
                    // on from 1 to 2. For example, 11-12-13-1-2 becomes 11-12-13-1, and then its
                    // last three cards, 12-13-1.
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
                // A 2 with nothing after it keeps only 1-2, because the cards before it can only
                // be 1 and then 13.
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
     * Returns the first match in slot order, or "", which callers treat as not found.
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

    /**
     * Counts 3 chars per card. ContaCarteResidue counts occupied slots instead.
     */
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

    private int ContaCarteResidue() {
        int n = 0;
        for (int c = 0; c < 16; c++ ){
            if (!arrayCPU[c].equals("")) n++;
        }
        return n;
    }

 }
