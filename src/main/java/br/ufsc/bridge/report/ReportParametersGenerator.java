/*
 * Builds the single filter line shown in a report header. extractDescricaoFiltro sorts a copy of
 * the filters and formats each one, and valor supplies the text shown for each value.
 */
package br.ufsc.bridge.report;

import br.ufsc.bridge.report.api.ReportFilterGender;
import br.ufsc.bridge.report.model.FilterDto;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.StringJoiner;

public class ReportParametersGenerator {

    /**
     * Writes each filter as "<b>label:</b> value", by ascending order (a stable sort, so equal
     * orders keep the order they were added in), joined by "|".
     */
    public String extractDescricaoFiltro(final List<FilterDto> filters) {
        // Sorting a copy leaves the caller's list in its own order.
        final List<FilterDto> ordenados = new ArrayList<>(filters);
        // For example, Equipe=Azul (order 2) and Período=2026 (order 1) give "<b>Período:</b>
        // 2026|<b>Equipe:</b> Azul".
        ordenados.sort(Comparator.comparingInt(FilterDto::getOrder));

        final StringJoiner descricao = new StringJoiner("|");
        for (final FilterDto filter : ordenados) {
            descricao.add("<b>" + filter.getLabel() + ":</b> " + valor(filter));
        }
        // An empty list gives an empty string.
        return descricao.toString();
    }

    private String valor(final FilterDto filter) {
        if (filter.getValue() != null) {
            return filter.getValue().toString();
        }
        return filter.getGender() == ReportFilterGender.FEMININO ? "Todas" : "Todos";
    }
}
