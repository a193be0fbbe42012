/*
 * Loads eight short game samples into one SoundPool and plays them on request, picking the sample
 * set that matches the device output rate. The constructor builds the pool and settles the rate
 * string before loading, because each resource name is built from that string. Each Play method
 * scales its volume from the music stream's level and keeps the returned stream ID, so
 * StopAllSounds can halt the latest play of each sample. play_sounds gates every Play method
 * except PlayDummy.
 */
package com.sydario.gimmyrun;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class Game_Sound {

	/**
	 * Assigned only when the constructor receives one of the six listed activity types.
	 */
	Context 		activity;
	SoundPool   	soundPool;
	AudioManager 	audioManager;
	String 			sampleRate;
    /**
     * Applied after the level ratio, so even a full music stream plays samples at one fifth of
     * SoundPool's maximum.
     */
    final float 	volume_div = 5.0F;

    final int sPriorityLow    = 1;
    final int sPriorityMiddle = 2;
    final int sPriorityHigh   = 3;

    boolean  play_sounds = true;

    /**
     * Resolves each raw resource from its base name plus the rate suffix, so click1_ with 48000
     * looks up click1_48000, and keeps the sample ID that SoundPool returns.
     */
    private void SetSounds() {
        ID_dummy 	= soundPool.load(activity, activity.getResources().getIdentifier("_dummy_" + sampleRate, "raw", activity.getPackageName()), 1);
        ID_card 	= soundPool.load(activity, activity.getResources().getIdentifier("card_deal_" + sampleRate, "raw", activity.getPackageName()), 1);
        ID_win 		= soundPool.load(activity, activity.getResources().getIdentifier("you_win_" + sampleRate, "raw", activity.getPackageName()), 1);
        ID_lose 	= soundPool.load(activity, activity.getResources().getIdentifier("you_lose_" + sampleRate, "raw", activity.getPackageName()), 1);
        ID_click1 	= soundPool.load(activity, activity.getResources().getIdentifier("click1_" + sampleRate, "raw", activity.getPackageName()), 1);
        ID_click2 	= soundPool.load(activity, activity.getResources().getIdentifier("click2_" + sampleRate, "raw", activity.getPackageName()), 1);
        ID_alert 	= soundPool.load(activity, activity.getResources().getIdentifier("alert_" + sampleRate, "raw", activity.getPackageName()), 1);
        ID_question = soundPool.load(activity, activity.getResources().getIdentifier("question_" + sampleRate, "raw", activity.getPackageName()), 1);
    }

    public Game_Sound(Context cntx) {
    	if      (cntx instanceof _Help)        { activity = cntx; }
    	else if (cntx instanceof _Intro)       { activity = cntx; }
    	else if (cntx instanceof _Options)     { activity = cntx; }
    	else if (cntx instanceof _Statistics)  { activity = cntx; }
        else if (cntx instanceof _Support)     { activity = cntx; }
    	else if (cntx instanceof GameActivity) { activity = cntx; }

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // AudioAttributes and SoundPool.Builder need Lollipop or later; older devices take the
        // music-stream constructor, and both paths allow eight simultaneous streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .build();
            soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(8).build();
        } else {
            soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);

        }
        // Only 44100 and 48000 sample sets exist; anything else falls back to 44100
        sampleRate = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        // getProperty can return null when the device reports no rate, so that case takes the
        // default before the string comparison below.
        if (sampleRate == null) { sampleRate = "44100"; }
        if (!sampleRate.equals("44100") && !sampleRate.equals("48000")) { sampleRate = "44100"; }
        SetSounds();
    }

    int ID_dummy;
    int ID_card;
    int ID_win;
    int ID_lose;
    int ID_click1;
    int ID_click2;
    int ID_alert;
    int ID_question;

    /**
     * Ratio of current to maximum music-stream level, divided by volume_div: a level of 9 out of
     * 15 gives 0.6 / 5 = 0.12.
     */
    private float GetVolumeToPlay() {
        return ((float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/ (float)audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))/volume_div;
    }

    /**
     * Zero until the sample is first played; each new play overwrites the ID, so only the latest
     * stream of each sample can be stopped.
     */
    int ID_dummy_playing 	= 0;
    int ID_card_playing 	= 0;
    int ID_win_playing 		= 0;
    int ID_lose_playing 	= 0;
    int ID_click1_playing   = 0;
    int ID_click2_playing   = 0;
    int ID_alert_playing    = 0;
    int ID_question_playing = 0;

    public void StopAllSounds() {
       soundPool.stop(ID_dummy_playing);
       soundPool.stop(ID_card_playing);
       soundPool.stop(ID_win_playing);
       soundPool.stop(ID_lose_playing);
       soundPool.stop(ID_click1_playing);
       soundPool.stop(ID_click2_playing);
       soundPool.stop(ID_alert_playing);
       soundPool.stop(ID_question_playing);
    }

    /**
     * Plays at zero volume on both channels and ignores play_sounds, so it is silent whatever the
     * audio option.
     */
    public void PlayDummy() {
        ID_dummy_playing = soundPool.play(ID_dummy, 0, 0, sPriorityLow, 0, 1.0f);
    }

    /**
     * Every gated Play method has this shape: one play without looping, at normal rate and low
     * priority, storing the stream ID.
     */
    public void PlayCard() {
        if (play_sounds) {
            ID_card_playing = soundPool.play(ID_card, GetVolumeToPlay(), GetVolumeToPlay(), sPriorityLow, 0, 1.0f);
        }
    }

    public void PlayWin() {
        if (play_sounds) {
            ID_win_playing = soundPool.play(ID_win, GetVolumeToPlay(), GetVolumeToPlay(), sPriorityLow, 0, 1.0f);
        }
    }

    public void PlayLose() {
        if (play_sounds) {
            ID_lose_playing = soundPool.play(ID_lose, GetVolumeToPlay(), GetVolumeToPlay(), sPriorityLow, 0, 1.0f);
        }
    }

    public void PlayClick1() {
        if (play_sounds) {
            ID_click1_playing = soundPool.play(ID_click1, GetVolumeToPlay(), GetVolumeToPlay(), sPriorityLow, 0, 1.0f);
        }
    }

    public void PlayClick2() {
        if (play_sounds) {
            ID_click2_playing = soundPool.play(ID_click2, GetVolumeToPlay(), GetVolumeToPlay(), sPriorityLow, 0, 1.0f);
        }
    }

    public void PlayAlert() {
        if (play_sounds) {
            ID_alert_playing = soundPool.play(ID_alert, GetVolumeToPlay(), GetVolumeToPlay(), sPriorityLow, 0, 1.0f);
        }
    }

    public void PlayQuestion() {
        if (play_sounds) {
            ID_question_playing = soundPool.play(ID_question, GetVolumeToPlay(), GetVolumeToPlay(), sPriorityLow, 0, 1.0f);
        }
    }
}
