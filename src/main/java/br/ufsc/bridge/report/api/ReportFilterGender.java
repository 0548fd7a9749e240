/*
 * Read by ReportParametersGenerator, where a null gender is treated the same as MASCULINO.
 */
package br.ufsc.bridge.report.api;

/**
 * Grammatical gender of a filter's label: a filter with no value reads "Todos" or "Todas".
 */
public enum ReportFilterGender {
    MASCULINO,
    FEMININO
}
