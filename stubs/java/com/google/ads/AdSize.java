/* Sustituto de AdSize del antiguo SDK de AdMob (com.google.ads), que ningun registro sirve: solo el tamano BANNER. */
package com.google.ads;

public class AdSize
{
	public static final AdSize BANNER = new AdSize();
}
