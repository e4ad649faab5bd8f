package com.tordarel.bonnevillesuriton.model;

/**
 * Quick-access entry of acces-rapide, as read by RubriquesService. No field is read.
 */
public class Rubriques {
}
