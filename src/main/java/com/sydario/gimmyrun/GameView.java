/*
 * Turns touch input into changes on a shared GameRenderer: the view builds the renderer and hands
 * it to its GameActivity. Each touch event then goes one of three ways: to the ad-fallback screen,
 * to an ad button while a question is shown, or to drag and tap handling. A press fixes which of
 * two horizontal offsets (shift1 or shift2) a drag will move, and moves update that offset live. A
 * release without a real drag restores the offset and posts the tap position in touchX/touchY for
 * the renderer to act on.
 */
package com.sydario.gimmyrun;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class GameView extends GLSurfaceView {
	
	GameRenderer gRenderer;
	
	GameActivity activity;
	
	/**
	 * Press position and latest drag x, in pixels; the drag distance is always measured from the
	 * press, not from the previous move.
	 */
	int 	down_x, down_y;
	int 	current_x;
	/**
	 * Which offset the current gesture drives; both stay false when the press fell outside the
	 * draggable areas.
	 */
	boolean down_shift1;
	boolean down_shift2;
	/**
	 * Value of the chosen offset at press time, so each move sets an absolute value and a release
	 * can undo a short drag.
	 */
	float	shift_start;
	/**
	 * Set once the drag passes one card width and not cleared until the next press, so a gesture
	 * that went far and came back still does not count as a tap.
	 */
	boolean moved;
	boolean validmove;
	
	public GameView(Context context) {
		
		super(context);
		
		gRenderer = new GameRenderer(context);
		
		setRenderer(gRenderer);
		
		// The cast requires the view to be created from a GameActivity; the activity and this view
		// then share one renderer instance.
		activity = (GameActivity) context;
		
		activity.gRenderer = gRenderer;
		
	}
	
	public void onGameDestroy() {
		
		// Stores the renderer's elapsed game time through the activity's Game_Save so a resumed
		// game can continue from it.
		activity.gamesave.GameSetGAMETIME(gRenderer.game_time);
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
				
		// While adsError is set, every touch is consumed here and none of the game handling below
		// runs.
		if (_AdManager.adsError == true) {
			
			int action = event.getAction()&MotionEvent.ACTION_MASK;
			
		    switch(action) {
		    		    
		        case MotionEvent.ACTION_UP:
		        	
		        	int touchX = (int) event.getX();
	        	
		        	// Only a release on the right half opens the store chosen by show_ad, and a
		        	// value outside the listed ids opens nothing; on either half the next ad is
		        	// requested.
		        	if (touchX > gRenderer.width/2) {
		        		
		        		if (_AdManager.show_ad == 1) {
		        			
		        			activity.CulacchioStore();
		        			
		        		} else if (_AdManager.show_ad == 2) {
		        			
		        			activity.MachiavelliStore();
        			
		        		} else if (_AdManager.show_ad == 3) {
		        			
		        			activity.Scala40Store();
        			
		        		} else if (_AdManager.show_ad == 4) {
		        			
		        			activity.GolfSolitaireStore();
        			
		        		} else if (_AdManager.show_ad == 100) {
		        			
		        			activity.PencilPastelStore();
        			
		        		} else if (_AdManager.show_ad == 101) {
		        			
		        			activity.DailyMazeStore();
        			
		        		}
		        		
		        	}
		        	    
		        	_AdManager.mLoadNextAd();
		        	
		        	break;
     
		    }
			
			return true;
			
		}
		
		// There is no return in this branch: after the check the same event continues into the
		// normal gesture handling.
		if (gRenderer.question == 1) {
			
			int action = event.getAction()&MotionEvent.ACTION_MASK;
			
		    switch(action) {
		    	
		        case MotionEvent.ACTION_UP:
		        	
		        	int touchX = (int) event.getX();
		        	int touchY = (int) event.getY();
		        	
		        	// Hit box below the screen centre: y between half and three quarters of the
		        	// height, x in a strip of width height/4 ending at the horizontal centre. For
		        	// 1920x1080 that is y 541–809 and x 691–959.
		        	if (touchY > gRenderer.height/2 && touchY < (gRenderer.height/4)*3) {
		        		
		        		if (touchX > gRenderer.width/2 - gRenderer.height/4 && touchX < gRenderer.width/2) {
		        			
		        			_AdManager.mShowAd();
		        			
		        		}
		        		
		        	}
		        	
		        	break;
            
		    }
			
		}
		
		int action = event.getAction()&MotionEvent.ACTION_MASK;
		
	    switch(action) {
	    	case MotionEvent.ACTION_DOWN:
	    		
	    		down_x = (int) event.getX();
	    		down_y = (int) event.getY();
	    		
	    		down_shift1 = false;
	    		down_shift2 = false;
	    		moved = false;
	    		validmove = false;
	    		
	    		// && binds tighter than ||, so the press is valid if it lies in the band between
	    		// car_h/2 and height - car_h/2, or in the bottom strip away from the ico_s-wide
	    		// margins at both edges.
	    		if (down_y > gRenderer.car_h/2 && down_y < gRenderer.height - gRenderer.car_h/2 ||
	    				
	    			down_x > gRenderer.ico_s && down_x < gRenderer.width - gRenderer.ico_s &&
	    			
	    			down_y > gRenderer.height - gRenderer.car_h/2) {
	    			
	    			validmove = true;
	    			
		    		// A press above the bottom strip drags shift1, and a press in the bottom strip
		    		// drags shift2.
		    		if ((int) event.getY() < gRenderer.height - gRenderer.car_h/2) {
		    			
		    			down_shift1 = true;
		    			shift_start = gRenderer.shift1;
		    			
		    		} else {
		    			
		    			down_shift2 = true;
		    			shift_start = gRenderer.shift2;
		    			
		    		}
		    		
	    		}
	    		
	            break;
	    	case MotionEvent.ACTION_MOVE: 
	    		
	    		// Drags are ignored while the renderer has pending action codes or a question is
	    		// up.
	    		if (gRenderer.actioncodes.equals("") && gRenderer.question == 0 && validmove == true) {
	    			
	    			current_x = (int) event.getX();
	    		
	    			if (down_shift1 == true) {
	    			
	    				if (down_x - current_x > 0) {
		    				
		    				// Dividing and then multiplying by the card width cancel out, so the
		    				// offset moves by 2·|dx| / (scale·height), positive when the finger
		    				// moves left. For example, dx 100 px, height 1000 and scale_gioco 1
		    				// give +0.2.
		    				gRenderer.shift1 = shift_start + (float) Math.abs(down_x - current_x) / gRenderer._car_t_base * gRenderer._car_t_base * 1.0f * (2.0f) * (1.0f/gRenderer.scale_gioco) / gRenderer.height;
		    				
		    			} else {
		    				
		    				gRenderer.shift1 = shift_start + (float) Math.abs(down_x - current_x) / gRenderer._car_t_base * gRenderer._car_t_base * -1.0f * (2.0f) * (1.0f/gRenderer.scale_gioco) / gRenderer.height;
		    				
		    			}
	    				
	    				// The tap threshold is one card width: _car_t_base for the upper offset,
	    				// car_t_cpu for the lower one.
	    				if (Math.abs(down_x - current_x) > gRenderer._car_t_base) {
	    					
	    					moved = true;
	    					
	    				}
		    			
	    			} else {
	    			
	    				if (down_x - current_x > 0) {
		    				
		    				gRenderer.shift2 = shift_start + (float) Math.abs(down_x - current_x) / gRenderer.car_t_cpu * gRenderer.car_t_cpu * 1.0f * 2.0f * (1.0f/gRenderer.scale_carta) / gRenderer.height;
		    				
		    			} else {
		    				
		    				gRenderer.shift2 = shift_start + (float) Math.abs(down_x - current_x) / gRenderer.car_t_cpu * gRenderer.car_t_cpu * -1.0f * 2.0f * (1.0f/gRenderer.scale_carta) / gRenderer.height;
		    				
		    			}
		    			
	    				if (Math.abs(down_x - current_x) > gRenderer.car_t_cpu) {
	    					
	    					moved = true;
	    					
	    				}
		    				    			
	    			}
	    			
	    		}
	    		
	    		break;
	    	case MotionEvent.ACTION_UP:
	    			    		
	    		// A new tap is posted only when touchX and touchY both hold -1, so a release
	    		// arriving while a previous tap is still stored is dropped.
	    		if (gRenderer.touchX == -1 && gRenderer.touchY == -1 && moved == false) {
	    			
	    			if (down_shift1 == true) {
		    			
		    			// Undoes the sub-threshold drag so that a tap does not also nudge the
		    			// offset.
		    			gRenderer.shift1 = shift_start;
		    			
		    		} else if (down_shift2 == true) {
		    			
		    			gRenderer.shift2 = shift_start;
		    			
		    		}
	    			
	    			gRenderer.touchX = (int) event.getX();
		    		gRenderer.touchY = (int) event.getY();
		    			
		    		if (gRenderer.game_over == true) {
		    			
		    			// After game over, a tap whose touch id is not 999, 997 or 995 shows an ad
		    			// when ads_1every2play is set.
		    			if (gRenderer.GetTouchID(gRenderer.touchX, gRenderer.touchY) != 999 && gRenderer.GetTouchID(gRenderer.touchX, gRenderer.touchY) != 997 && gRenderer.GetTouchID(gRenderer.touchX, gRenderer.touchY) != 995) {
		    				
		    				if (gRenderer.ads_1every2play == true) {
		    					
		    					_AdManager.mShowAd();
		    					
		    				}
		    				
		    			}
		    			
		    		}
	    			
	    		}
	    		
	            break;

	        default: 
	        	
	        	break;	      
	    	
	    }
	    
	    // Returning true for every action, including ACTION_DOWN, keeps the following move and up
	    // events coming to this view.
	    return true;
	    
	}

}
