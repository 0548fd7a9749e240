/*
 * Collects one report's inputs by chained calls. create fixes the layout path, titulo and filter
 * go through parametro under fixed keys, and data sets the rows. The getters then hand everything
 * to JasperCacheGenerator.
 */
package br.ufsc.bridge.report;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds what JasperCacheGenerator needs for one report: the layout's classpath path, the
 * parameters (TITULO, FILTRO and any given through parametro) and the rows.
 */
public class JasperGeneratorBuilder {

    private final String layout;
    /**
     * A later put under the same name replaces the earlier one, so calling titulo twice keeps the
     * last title.
     */
    private final Map<String, Object> parametros = new HashMap<>();
    /**
     * Stays null until data is called.
     */
    private Collection<?> data;

    private JasperGeneratorBuilder(final String layout) {
        this.layout = layout;
    }

    public static JasperGeneratorBuilder create(final String layout) {
        return new JasperGeneratorBuilder(layout);
    }

    public JasperGeneratorBuilder titulo(final String titulo) {
        return parametro("TITULO", titulo);
    }

    /**
     * Passed as FILTRO: JasperReports keeps FILTER for its own use.
     */
    public JasperGeneratorBuilder filter(final Object filter) {
        return parametro("FILTRO", filter);
    }

    public JasperGeneratorBuilder data(final Collection<?> data) {
        // The collection is kept by reference, not copied.
        this.data = data;
        return this;
    }

    public JasperGeneratorBuilder parametro(final String nome, final Object valor) {
        parametros.put(nome, valor);
        return this;
    }

    public String getLayout() {
        return layout;
    }

    public Map<String, Object> getParametros() {
        // Returns the live map; JasperCacheGenerator copies it before filling.
        return parametros;
    }

    public Collection<?> getData() {
        return data;
    }
}
