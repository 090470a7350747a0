package com.cytenia.faces.validators;

/**
 * The range attributes of a range validator tag.
 */
public interface RangeValidatorTag {
    /**
     * @return Returns the great.
     */
    public abstract String getGreat();

    /**
     * @param great The great to set.
     */
    public abstract void setGreat(String great);

    /**
     * @return Returns the greatEqual.
     */
    public abstract String getGreatEqual();

    /**
     * @param greatEqual The greatEqual to set.
     */
    public abstract void setGreatEqual(String greatEqual);

    /**
     * @return Returns the less.
     */
    public abstract String getLess();

    /**
     * @param less The less to set.
     */
    public abstract void setLess(String less);

    /**
     * @return Returns the lessEqual.
     */
    public abstract String getLessEqual();

    /**
     * @param lessEqual The lessEqual to set.
     */
    public abstract void setLessEqual(String lessEqual);
}
