/*
 * Gson fills name from the reply's "name" key; there is no setter.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker.model;

public class Category {

    private String name;

    public String getName() {
        return name;
    }
}
