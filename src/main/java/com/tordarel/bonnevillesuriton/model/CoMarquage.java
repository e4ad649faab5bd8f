package com.tordarel.bonnevillesuriton.model;

import org.simpleframework.xml.Root;

/**
 * Root of the co-marquage XML document. No element is read, so any root is accepted.
 */
@Root(strict = false)
public class CoMarquage {

    public CoMarquage() {
    }
}
