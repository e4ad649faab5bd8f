package com.tordarel.bonnevillesuriton.model;

/**
 * Answer of gestion-push. Only the response itself is logged, no field is read.
 */
public class GestionPush {
}
