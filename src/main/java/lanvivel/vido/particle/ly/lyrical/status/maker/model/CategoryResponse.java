/*
 * Gson maps the reply's "categories" array here; if the key is missing, the list stays null.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker.model;

import java.util.List;

public class CategoryResponse {

    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
