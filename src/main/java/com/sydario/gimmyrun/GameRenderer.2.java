package com.sydario.gimmyrun;

import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer that draws the scoreboard, icons, game-over image and ad panels with the GL10 matrix
 * stack. Every draw helper pairs push and pop, so it leaves the modelview matrix as it found it.
 */
public class GameRenderer implements GLSurfaceView.Renderer{
		
	objSfondo objsfondo;
	objGameOver objgover;
	objNumero objnumero;
	objIcona objicona;	
	
	GameActivity activity;
	
	/**
	 * When true, DrawGameOver picks the win, lose or question image.
	 */
	boolean game_over;
	/**
	 * 0 means the game is decided by comparing the two scores, and any other value is the target
	 * score that ends it.
	 */
	int game_mode, deadwoodUSR;
	int PtsModeUSR, PtsModeCPU;
	
	int question;
	
	//posizioni e scale degli elementi a schermo
	float c_pts1, c_pts2, c_pts3, c_pts4, r_pts, scale_flags;
	/**
	 * Separate rows so the CPU and user scores can be drawn one above the other with the same
	 * column offsets.
	 */
	float r_pts_cpu, r_pts_usr;
	float cico1l, cico1r, cico2r, cico3r, cico4r, ricofa, ricofb, scale_icona;
	
	/**
	 * Latch that keeps the game-over sound to a single play.
	 */
	boolean audio_win_lose;
	boolean audio;
	
	
	private void DrawUserPointsMode(GL10 gl) {
    	//Draw User Points against Mode Points
    	if (game_mode > 0) {
    		//Draw CPU points
    		if (PtsModeCPU < 10) {
    			//draw points
    			gl.glPushMatrix();
        	    // Scale comes before translate, so the offset is scaled too. With scale_flags 0.5
        	    // and c_pts2 1.0 the digit lands at 0.5. A z scale of 0 flattens the quad onto the
        	    // plane.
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
        	    // Digits are right-aligned, and the last digit always sits at c_pts2. For 47 the 4
        	    // goes to c_pts3 and the 7 to c_pts2.
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts3, r_pts_cpu, 0.0f);
        	    // The leading digit is taken from the decimal string, so 47 gives "4" and then 4.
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
        	    // A three-digit value fills c_pts4, c_pts3 and c_pts2, so 125 draws 1, 2 and 5. At
        	    // 1000 or more only the first three characters are shown.
        	    gl.glScalef(scale_flags, scale_flags, 0.0f);
        	    gl.glTranslatef(c_pts4, r_pts_cpu, 0.0f);
        	    if (PtsModeCPU < game_mode) {
        	    	objnumero.draw(gl, Integer.parseInt(Integer.toString(PtsModeCPU).substring(0, 1)));    	    	    
        	    } else {
        	    	// At or above game_mode each three-digit glyph is shifted by 10, so 104 with
        	    	// game_mode 100 draws glyphs 11, 10, 14 instead of 1, 0, 4. The two- and
        	    	// one-digit branches never apply this shift.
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
	 * The marker at c_pts1 is drawn in every branch. The digits follow the same right-aligned
	 * layout as the mode scores.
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
	 * All icons share scale_icona. Four sit on row ricofa at cico4r to cico1r, and the last sits
	 * on row ricofb at cico1l.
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
 	    // The audio icon swaps between glyph 1 and glyph 2 with the audio flag, so it always shows
 	    // the current state.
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

	private void DrawGameOver(GL10 gl) {
		if (game_over) {
			// The game-over image is drawn at half scale in both modes.
			if (game_mode == 0) {
 	    		gl.glPushMatrix();
 	    		gl.glScalef(0.5f, 0.5f, 0.0f);
 	    		// With no target score, a tie counts as a user win.
 	    		if (PtsModeUSR >= PtsModeCPU) {
 	    			
 	    			// This runs every frame while game_over holds. The flag lets only the first
 	    			// frame play a sound, and none plays again until the flag is cleared.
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
 	    		
 	    		// The user is checked before the CPU, so if both have reached game_mode the user
 	    		// wins. If neither has, the question sound and image 3 are used.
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
	 * Only question == 1 shows image 2. Any other value draws nothing.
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
			
		// Each branch tries the matching panel first, then the others in a fixed cycle. If every
		// one is installed nothing is drawn and show_ad stays as it was. Values outside 1 to 4,
		// 100 and 101 draw no panel.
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
		
		// Drawn on every call after any ad panel, whatever show_ad holds.
		gl.glPushMatrix();
		gl.glTranslatef(0.0f, 0.0f, 0.0f);
		objsfondo.draw(gl, 19);
		gl.glPopMatrix();
		
	}
	
	
	private void DrawCulacchio(GL10 gl) {
		// Writing show_ad here pins the choice. A fallback picked in DrawAds becomes the starting
		// point on the next frame, so the search does not repeat.
		_AdManager.show_ad = 1;
		gl.glPushMatrix();
		// The three panel tiles sit at x = 2, 0 and -2, unscaled, and each one is positioned from
		// the origin inside its own push/pop.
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
	

}
