package net.dradevo.android.pme.data.models;

import java.io.Serializable;

/**
 * Base class to all models
 * Note: This Base class needed to be a serializable to be able to pass models
 * between activities
 */
public abstract class BaseModel implements Serializable {

}
