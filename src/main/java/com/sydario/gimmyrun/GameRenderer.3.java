package com.sydario.gimmyrun;

import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {
    int width, height;
    float shift1 = 0.0f;
    float shift2 = 0.0f;
    float scale_sfondo, scale_icona, scale_carta, scale_gioco;
    float scale_flags, scale_btt, scale_pass;
    int user_spacing;
    int game_spacing;


    int car_h, car_w, car_t_cpu, car_t_user;
    int _car_h, _car_w, _car_t_base, _car_t_space;


    int p1, p2, px_shift1, px_shift2;
    int xc_start; //posizione di partenza della carta animata

    float t_x, t_y;
    int ico_s;

    utility myutility = new utility();


    int turno_play;
    String actioncodes;
    int anim_da, anim_a, anim_frames, anim_frame;
    boolean doanim;
    float scale_anim;

    String anim_carta;

    String carteCPU, carteUSR;

    String[] carteGioco1, carteGioco2;


    String[] cartePozzo;


    String multiselect, cartaForzataPozzo;

    int deadwoodUSR; //punti usr senza combinazioni
    int deadwoodLimit;

    int variant;

    objSfondo objsfondo;
    objCarta objcarta;
    objCartaBase objcartabase;

    GameActivity activity;


    private void DrawDailyMaze(GL10 gl) {
        _AdManager.show_ad = 101; //richiedo un ad

        gl.glPushMatrix();
        gl.glTranslatef(2f, 0.0f, 0.0f);
        // Three background panels are drawn 2 units apart, from right to left.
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


    private void DrawAnim(GL10 gl) {

        float _px_shift;

        // The sound fires only while anim_frame is still 0, so the caller must reset anim_frame to
        // 0 for each new animation. Drawing starts at 1 because of the increment below.
        if (anim_frame == 0) {
            this.activity.gamesound.PlayCard();
        }

        anim_frame++;

        // This is the inverse of the pixel-to-unit conversion: a shift in GL units at a given
        // scale becomes pixels, as height * shift / 2 * scale.
        _px_shift = height * shift1 / 2 / (1 / scale_gioco);
        px_shift1 = (int) _px_shift;
        _px_shift = height * shift2 / 2 / (1 / scale_carta);
        px_shift2 = (int) _px_shift;

        // With 500 to 501 the scale stays at scale_gioco. Any other destination shrinks the card
        // from scale_gioco to scale_carta.
        if (anim_da == 500) {
            if (anim_a == 501) {
                scale_anim = scale_gioco;
            } else {
                scale_anim = scale_gioco - (scale_gioco - scale_carta) * (anim_frame - 1) / (anim_frames - 1);
            }
            gl.glPushMatrix();

            // A z scale of 0 flattens depth. Each push is matched by a pop, so these transforms
            // never leak into later draws.
            gl.glScalef(scale_anim, scale_anim, 0.0f);

            p1 = this.width / 2 - this.GetCartaXc(anim_da);

            if (anim_a == 100) {
                // Each card takes three characters in these strings, so length() / 3 is the card
                // count. The target slot moves one card step further for each card already in the
                // hand.
                p2 = width / 2 - ico_s - car_t_cpu / 2 - car_w / 2 - carteCPU.length() / 3 * car_t_cpu;

                // The fraction (anim_frame - 1) / (anim_frames - 1) goes from 0 on the first drawn
                // frame to 1 on the last. This is integer math, so anim_frames must be at least 2,
                // and each frame's position is truncated to whole pixels.
                t_x = 2 * ((float) (p1 - ((p1 - p2) * (anim_frame - 1) / (anim_frames - 1)))) * (1 / scale_anim) / height;
                t_y = 2 * (_car_h / 2 + _car_t_base / 2 + (height / 2 - _car_h / 2 - _car_t_base / 2) * (anim_frame - 1) / (anim_frames - 1)) * (1 / scale_anim) / height;

            } else if (anim_a == 200) {
                p2 = width / 2 - ico_s - car_t_cpu / 2 - car_w / 2 + px_shift2 - carteUSR.length() / 3 * car_t_user;

                t_x = 2 * ((float) (p1 - ((p1 - p2) * (anim_frame - 1) / (anim_frames - 1)))) * (1 / scale_anim) / height;
                t_y = 2 * (_car_h / 2 + _car_t_base / 2 - (height / 2 + _car_h / 2 + _car_t_base / 2) * (anim_frame - 1) / (anim_frames - 1)) * (1 / scale_anim) / height;
            } else {
                t_x = 2 * ((float) p1) * (1 / scale_anim) / height;
                t_y = (_car_h / 2 + _car_t_base / 2 - (_car_h / 2 + _car_t_base / 2) * 2 * (anim_frame - 1) / (anim_frames - 1)) * 2 * (1 / scale_anim) / height;
            }

            gl.glTranslatef(t_x, t_y, 0.0f);

            // Only a move to 501 draws the face of the card. All other moves from 500 draw
            // objcartabase.
            if (anim_a == 501) {
                objcarta.draw(gl, anim_carta, "");
            } else {
                objcartabase.draw(gl, anim_carta);
            }

            gl.glPopMatrix();

            // The card joins its destination only after the last frame, and doanim is then
            // cleared, so no further frames are drawn for it.
            if (anim_frame >= anim_frames) {
                doanim = false;
                if (anim_a == 100) {
                    carteCPU += anim_carta;
                } else if (anim_a == 200) {
                    carteUSR += anim_carta;
                } else {
                    cartePozzo = myutility.AddTop(cartePozzo, anim_carta);

                    // The limit defaults to 10. With variant 1 it becomes the point value of the
                    // card just placed on cartePozzo.
                    deadwoodLimit = 10;
                    if (variant == 1) {
                        deadwoodLimit = CartaPunti(anim_carta);
                    }
                }

                if (this.turno_play == 2) {
                    if (this.actioncodes.equals("PSM0000000")) {
                        multiselect = anim_carta;
                        deadwoodUSR = DeadwoodUSR();
                    }
                }
            }

        } else if (anim_da == 501) {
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

                // On turno_play 2, a card taken from 501 is also recorded as cartaForzataPozzo and
                // preselected, and deadwood is recomputed.
                if (turno_play == 2) {

                    cartaForzataPozzo = anim_carta;
                    multiselect = anim_carta;
                    deadwoodUSR = DeadwoodUSR();
                }
            }

        } else if (anim_a == 501) { //scarto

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

            if (anim_frame >= anim_frames) {
                doanim = false;
                cartePozzo = myutility.AddTop(cartePozzo, anim_carta);
            }

        } else if (anim_a >= 800 && anim_a <= 819) { //gioco

            scale_anim = scale_carta - (scale_carta - scale_gioco) * (anim_frame - 1) / (anim_frames - 1);

            gl.glPushMatrix();
            gl.glScalef(scale_anim, scale_anim, 0.0f);
            p1 = this.width / 2 - xc_start;

            p2 = width / 2 - this._car_t_base - this._car_w - this._car_t_base - this._car_w / 2 + px_shift1;

            // Codes 800 to 809 address carteGioco1 and 810 to 819 address carteGioco2. The group
            // index is (code - base) / 2. An even code prepends the card, an odd code appends it.
            if (anim_a <= 809) {
                if (anim_a % 2 != 0) {
                    // For each earlier group, subtract its full width: first card plus base gap,
                    // plus one spacing per further card. An empty earlier group therefore
                    // subtracts one spacing less than a full card slot. Both arrays need at least
                    // five non-null entries.
                    for (int i = 0; i < 5; i++) {
                        if (i == (anim_a - 800) / 2) {
                            // When appending, the target moves past every card already in the
                            // group, so the new card lands after the last one.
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

    private void SetScale() {
        scale_sfondo = (float) width / (float) height;
        scale_icona = (float) ico_s * 2f / (float) height / 2f;
        // Example, height 720: car_h = 236, car_w = 168, car_t_cpu = 40, and scale_carta = 236 /
        // 720 ≈ 0.33.
        car_h = (height - 12) / 3;
        car_w = (int) (car_h / 1.4);
        car_t_cpu = (int) (car_h * 0.17);
        car_t_user = (int) (car_h * 0.17);
        // Spacing is given in tenths: 10 keeps the base step. Multiplying before dividing limits
        // integer truncation.
        car_t_user = car_t_user * user_spacing / 10;

        // Every scale_* value reduces to pixels / height, the fraction of the screen height that
        // an item covers.
        scale_carta = (float) (car_h * 2) / (float) height / 2f;

        // The division by 3 is done on ints before the 1.25 factor. Example, height 720 with car_h
        // 236: 476 / 3 = 158, and 158 * 1.25 = 197.5, which is truncated to 197.
        _car_h = (int) ((height - car_h - 8) / 3 * 1.25);
        _car_w = (int) (_car_h / 1.4);
        _car_t_base = (int) (_car_h * 0.17);

        _car_t_space = (int) (_car_h * 0.17);
        _car_t_space = _car_t_space * game_spacing / 10;
        scale_gioco = (float) (_car_h * 2) / (float) height / 2f;

        scale_flags = (float) (car_t_cpu * 2) / (float) height / 2f;
        scale_btt = (float) (_car_t_base * 2 * 3) / (float) height / 2f;
        scale_pass = scale_btt * 2;
    }

}
