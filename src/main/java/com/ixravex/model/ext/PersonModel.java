/*
 * An abstract base that adds nothing to ILiving, so subclasses supply every method.
 */
package com.ixravex.model.ext;

public abstract class PersonModel implements ILiving {
	
}
