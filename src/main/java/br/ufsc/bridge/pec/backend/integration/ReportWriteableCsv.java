/*
 * Adds chained custom filters to the CSV writer contract, each given as a label and value
 * (optionally with order and gender) or as a ready FilterDto.
 */
package br.ufsc.bridge.pec.backend.integration;

import br.ufsc.bridge.report.api.ReportFilterGender;
import br.ufsc.bridge.report.model.FilterDto;

public interface ReportWriteableCsv extends WriteableCsv {

	ReportWriteableCsv customFilter(String label, Object value);

	ReportWriteableCsv customFilter(String label, Object value, int order);

	ReportWriteableCsv customFilter(String label, Object value, int order, ReportFilterGender gender);

	ReportWriteableCsv customFilter(FilterDto filterDto);

}
