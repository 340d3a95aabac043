/*
 * Three gallery modes; a value holds exactly one at a time.
 */
package com.pellerio.run.novedad.herramientas.extraerimg.utis

enum class ModoGaleria {
    NORMAL,
    ELIGIENDO_PORTADA,
    SELECCIONANDO_IMAGENES
}
