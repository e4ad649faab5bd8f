package com.tordarel.bonnevillesuriton.model;

/**
 * Answer of envoie-signalement. No field is read.
 */
public class Signalement {
}
