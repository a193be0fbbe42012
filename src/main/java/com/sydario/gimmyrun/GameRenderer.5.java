package com.sydario.gimmyrun;

import android.opengl.GLSurfaceView;
import java.util.Arrays;
import java.util.Random;

public class GameRenderer implements GLSurfaceView.Renderer {

    int height;

    int tot_carte;
    String[] carteMazzo;
    String[] cartePozzo;
    String[] carteGioco1;
    String[] carteGioco2;
	String carteCPU;
	String carteUSR;
	String multiselect;
	String cartaForzataPozzo;
    String mazzettiCaloCpu;
    String mazzettiCaloUsr;
	String deadwoodScartoUsr;
	int deadwoodUSR;
	boolean knock_user_player;
	boolean attacco_carta;
	boolean mValido;
	int turno_play;
	int current_deck = 0; //0 = rossi   1 = blu
	boolean distribution;
	int speed_animation;

	boolean doanim;
	int anim_frame;
	int anim_frames;
	String anim_carta;
	int anim_da;
	int anim_a;
	boolean anim_val;
	int ico_s;
	int xc_start;
	float shift2 = 0;
	int px_shift2;
	int car_t_cpu;
	int car_t_user;
	int car_w;
	
	float scale_carta;
	
	utility myutility = new utility();
    String actioncodes;
	   
	/**
	 * One 52-card deck in the colour of current_deck, shuffled.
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
        // Each card is rank then suit, with "0" after 9. The colour prefix makes every code 3
        // chars, e.g. "R0C".
        String[] result = new String[]{"1C", "2C", "3C", "4C", "5C", "6C", "7C", "8C", "9C", "0C", "JC", "QC", "KC", "1Q", "2Q", "3Q", "4Q", "5Q", "6Q", "7Q", "8Q", "9Q", "0Q", "JQ", "QQ", "KQ", "1F", "2F", "3F", "4F", "5F", "6F", "7F", "8F", "9F", "0F", "JF", "QF", "KF", "1P", "2P", "3P", "4P", "5P", "6P", "7P", "8P", "9P", "0P", "JP", "QP", "KP"};
        for (int i=0;i<result.length;i++) {
            result[i] = colore+result[i];
        }

        return result;
	}

    private String[] MischiaMazzo(String[] mazzo) {
        int cnt = 0;

        // Works on copies, so the array passed in keeps its order.
        String[] newmazzo = Arrays.copyOf(mazzo, mazzo.length);
        String[] oldcards = Arrays.copyOf(mazzo, mazzo.length);;

        Random rnd = new Random();
        // Between 15 and 30 passes inclusive.
        int mixcount = rnd.nextInt(16) + 15;

        int old_position = 0;

        for (cnt=0; cnt < mixcount; cnt++) {
            // Each pass picks among the first length-i remaining cards and moves the last
            // remaining one into the taken slot. On an empty deck this loop never runs, so nextInt
            // never sees 0.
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
	
	private void VerificaMazzo() {
		// With one card left, the discard pile except its top card cartePozzo[0] is shuffled in
		// below that card. The top card stays as the only discard.
		if (carteMazzo.length == 1) {
			carteMazzo = myutility.AddBottom(carteMazzo, MischiaMazzo(myutility.RemoveTop(Arrays.copyOf(cartePozzo,cartePozzo.length))));
            String cartaspostata = cartePozzo[0];
            cartePozzo = new String[1];
            cartePozzo[0] = cartaspostata;
		}
	}
	   
	private String OrdinaCarte(String carte) {
		//order by number
		for (int i=0;i<carte.length() / 3 - 1;i++) {
			for (int j=i+1;j<carte.length() / 3;j++) {
				if (GetNumeroCarta(carte.substring(j*3,j*3+3)) < GetNumeroCarta(carte.substring(i*3,i*3+3))) {
					String carta = carte.substring(i*3,i*3+3);
					String jarta = carte.substring(j*3,j*3+3);
					
					// Swaps cards i and j (j > i) inside the string.
					carte = carte.substring(0,i*3)+jarta+carte.substring(i*3+3, j*3)+carta+carte.substring(j*3+3);
				}
			}
		}
		//then order by type
		for (int i=0;i<carte.length() / 3 - 1;i++) {
			for (int j=i+1;j<carte.length() / 3;j++) {
				if (SemeToNumero(GetSemeCarta(carte.substring(j*3,j*3+3))) < SemeToNumero(GetSemeCarta(carte.substring(i*3,i*3+3))) && GetNumeroCarta(carte.substring(j*3,j*3+3)) == GetNumeroCarta(carte.substring(i*3,i*3+3))) {
					String carta = carte.substring(i*3,i*3+3);
					String jarta = carte.substring(j*3,j*3+3);
					
					carte = carte.substring(0,i*3)+jarta+carte.substring(i*3+3, j*3)+carta+carte.substring(j*3+3);
				}
			}
		}
		return carte;
	}
	
	private int SemeToNumero(String seme) {
		// An unknown suit gives 0 and sorts before C.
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
        		// Tapping an inner card drops the selection back to its first card.
        		multiselect = multiselect.substring(0,3);
        	}
		} else if (carteUSR.indexOf(carta) == carteUSR.indexOf(multiselect.substring(multiselect.length()-3))+3) {
			//aggiungo a destra
			multiselect += carta;
			// An extension that fails MazzettoValido(..., true) restarts the selection from the
			// tapped card.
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
		mValido = MazzettoValido(multiselect, false);
		//Do not allow to remove all cards
		if (multiselect.length() / 3 == ContaCarte(2)) {
			mValido = false;
		}
		//update deadwood
		deadwoodUSR = DeadwoodUSR();
	}
	
	private void Deseleziona() {
		multiselect = "";
		mValido = false;
		deadwoodUSR = DeadwoodUSR();
        SetTouchCoordsVar();
	}
	
	private void SwitchTurno() {
		// Any value other than 1 becomes 1.
		if (turno_play == 1) {
			turno_play = 2;
		} else {
			turno_play = 1;
		}
		Deseleziona();
        actioncodes = "";
		SaveGame();
	}
	
	private void DaiCarte() {
		if (doanim) return;
		String valtmp = ""; 
		// Deals one card per call until both hands together hold tot_carte. Then it turns the top
		// deck card onto the empty discard pile, and finally sorts both hands and saves.
		if (ContaCarte(1) + ContaCarte(2) != tot_carte) {
			anim_carta = carteMazzo[0];
            // Location codes here: 500 deck, 501 discard, 100 the CPU hand, 200 the user hand.
            anim_da = 500;
			anim_val = false;
			carteMazzo = myutility.RemoveTop(carteMazzo);
			if (turno_play == 2) {
				// With distribution, the turn player's hand is filled to tot_carte/2 before the
				// other gets a card. Without it, cards alternate, and the turn player receives
				// whenever both counts are equal. For example, with turno_play 2, counts 0/0 go to
				// 200 and then user 1 / CPU 0 go to 100.
				if (distribution) {
					if (ContaCarte(2) != tot_carte / 2) {
						valtmp = "200";
					} else {
						valtmp = "100";
					}
				} else {
					if (ContaCarte(2) == ContaCarte(1)) {
						valtmp = "200";
					} else {
						valtmp = "100";
					}
				}
			} else {
				if (distribution) {
					if (ContaCarte(1) != tot_carte / 2) {
						valtmp = "100";
					} else {
						valtmp = "200";
					}
				} else {
					if (ContaCarte(2) == ContaCarte(1)) {
						valtmp = "100";
					} else {
						valtmp = "200";
					}
				}
			}
            anim_a = Integer.parseInt(valtmp);
            doanim = true;
            anim_frame = 0;
            // Dealt cards move in 3 frames; the flip to the discard below uses 14 or 8.
            anim_frames = 3;
		} else if (cartePozzo.length == 0) {
			anim_carta = carteMazzo[0];
			anim_da = 500;
			anim_a = 501;
			anim_val = true;
			carteMazzo = myutility.RemoveTop(carteMazzo);
			doanim = true;
			anim_frame = 0;
			// A speed_animation of zero or below gives the slower 14-frame flip.
			if (speed_animation<=0) {
				anim_frames = 14;
			} else {
				anim_frames = 8;
			}
		} else {
			//sort the cards
			carteCPU = OrdinaCarte(carteCPU);
			carteUSR = OrdinaCarte(carteUSR);

			//count the deadwood - update variable
			deadwoodUSR = DeadwoodUSR();

            actioncodes = "";

			//save the currentgame
			SaveGame();
		}
		
	}

	
	private void PescaMazzo() {
		if (doanim) return;
		// A draw starts only when ContaCarte() equals tot_carte. At any other count a repeated
		// call draws nothing and only closes the action.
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

	private void ScartaCarta() {
		if (doanim) return;
		if (multiselect.length() == 3) {
			anim_carta = multiselect;
			// Clearing the selection means the next call after the animation takes the else branch
			// and ends the turn.
			multiselect = "";
			anim_a = 501;
			anim_val = true;
			cartaForzataPozzo = "";
			if (turno_play == 2) {
				anim_da = 200;
				
				//get position by "anim_carta"
				px_shift2 = (int) (shift2*height/2/(1/scale_carta));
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
				
				// The CPU row has no scroll offset, so px_shift2 is not subtracted.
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
	 * One step per call, in order: user melds card by card, then the deadwood discard, then CPU
	 * melds, then CPU lay-offs, and only then game over.
	 */
	private void KnockUSR() {
        if (doanim) return;
		if (mazzettiCaloUsr.length() > 0) {
			// A leading "|" opens a new group in the first empty slot (811, 813 ... 819 for slots
			// 0-4). Cards without it go to the rightmost filled slot.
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
            if (deadwoodScartoUsr.length() == 3) {
                anim_carta = deadwoodScartoUsr;
                // Deadwood drops by the discarded card's points.
                deadwoodUSR = deadwoodUSR - CartaPunti(anim_carta);
                // "|" has length 1, so this discard runs once per knock and later calls move on to
                // the CPU melds.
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
								// Codes 810+j*2 put the card before group j, since carta+group was
								// checked; 811+j*2 put it after the group.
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
					// No CPU card fits any user group. Clearing the flag lets the next call fall
					// through to the game-over branch.
					attacco_carta = false;
			} else {
                actioncodes = "";
				knock_user_player = true;
				CheckGameOver(true);
				SaveGame();
			}
		}
    }
	

}
