/*
 * Bundles a list, separator, weight, name and code, and hashes them by mixing the code and
 * separator through HashMixer and adding the name's hash; items and weight never affect hashCode.
 */
package app.key;

import java.util.ArrayList;
import java.util.List;

import support.HashMixer;

public final class HashKey {
    public final List items;
    public final char separator;
    public final double weight;
    public final String name;
    public final String code;

    public HashKey(ArrayList items, char separator, double weight, String name, String code) {
        this.items = items;
        this.separator = separator;
        this.weight = weight;
        this.name = name;
        this.code = code;
    }

    /**
     * For a ',' separator (44), the mixer receives 1364; a null name throws NullPointerException.
     */
    public static int combineHash(char separator,String code, String name) {
        return HashMixer.mix(code, separator * 31, 31) + name.hashCode();
    }

    @Override
    public final int hashCode() {
        return combineHash(this.separator, this.code, this.name);
    }
}
