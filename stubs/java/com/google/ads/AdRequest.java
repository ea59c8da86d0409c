/* Sustituto de AdRequest del antiguo SDK de AdMob (com.google.ads), que ningun registro sirve: una peticion vacia. */
package com.google.ads;

public class AdRequest
{
}
