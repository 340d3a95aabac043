package com.pellerio.run.novedad.camiseta

/**
 * Configuración centralizada de tamaños, posiciones y máscaras.
 * Modificar aquí cualquier valor para ajustar el diseño.
 *
 * Todas las medidas están en centímetros y se convierten a píxeles
 * según la constante PX_PER_CM (236.22 = 600 DPI).
 */
object MaskConfig {

    // Factor de conversión: píxeles por centímetro (600 DPI / 2.54 = 236.22)
    const val PX_PER_CM = 236.22f

    // Lienzo final de composición
    const val CANVAS_WIDTH = 2048
    /**
     * 2048 equals PREVIEW_SIZE_PX: 8.67 × 236.22 = 2048.03, truncated to 2048, so the preview
     * fills the square canvas.
     */
    const val CANVAS_HEIGHT = 2048

    // Tamaño del preview final (área visible) en cm
    // 3.41in = 8.67cm
    const val PREVIEW_SIZE_CM = 8.67f

    /**
     * Convierte centímetros a píxeles.
     */
    fun cmToPx(cm: Float): Int = (cm * PX_PER_CM).toInt()

    /**
     * Tamaño del preview final en píxeles.
     */
    val PREVIEW_SIZE_PX: Int
        get() = cmToPx(PREVIEW_SIZE_CM)

    /**
     * Configuración de recorte (crop) para el Preview 3.
     * Define qué porción del resultado procesado se muestra y su posición final.
     */
    data class Preview3Config(
        val widthCm: Float,      // Ancho del área de recorte
        val heightCm: Float,     // Alto del área de recorte
        val xCm: Float,          // Posición X del recorte en el preview
        val yCm: Float,          // Posición Y del recorte en el preview
        val rotation: Float = 0f // Rotación del resultado (grados)
    ) {
        // Recomputed on every read, always as whole truncated pixels.
        val widthPx: Int get() = cmToPx(widthCm)
        val heightPx: Int get() = cmToPx(heightCm)
        val xPx: Int get() = cmToPx(xCm)
        val yPx: Int get() = cmToPx(yCm)
    }

    /**
     * Configuración de cada máscara con sus medidas en cm.
     */
    data class Mask(
        val assetPath: String,
        val widthCm: Float,
        val heightCm: Float,
        val xCm: Float,
        val yCm: Float,
        val rotation: Float,             // Rotación para procesamiento (grados)
        val displayRotation: Float = 0f, // Rotación para preview 1 (grados)
        val name: String,
        val preview3: Preview3Config? = null  // Config opcional para preview 3
    ) {
        /**
         * Same truncating conversion as Preview3Config; 2.73 cm becomes 644 px.
         */
        val widthPx: Int get() = cmToPx(widthCm)
        val heightPx: Int get() = cmToPx(heightCm)
        val xPx: Int get() = cmToPx(xCm)
        val yPx: Int get() = cmToPx(yCm)
    }

    /**
     * Lista de máscaras a aplicar.
     */
    val MASKS = listOf(
        // Máscara 1: Corte 1 - Preview 1: 90°
        // Preview 3: crop 3.37x7.69cm en (2.65,0.47), rotación 0°
        Mask(
            assetPath = "masks/imagen1.png",
            widthCm = 2.73f,
            heightCm = 6.32f,
            xCm = 5.415f,
            yCm = 3.32f,
            rotation = 270f,
            displayRotation = 90f,
            name = "Corte 1",
            preview3 = Preview3Config(
                widthCm = 3.37f,
                heightCm = 7.69f,
                xCm = 2.65f,
                yCm = 0.47f,
                rotation = 0f
            )
        ),
        // Máscara 2: Corte 3 - Preview 1: 0°
        // Preview 3: crop 1.21x2.74cm en (5.53,0.17), rotación 0°
        Mask(
            assetPath = "masks/imagen3.png",
            widthCm = 1.37f,
            heightCm = 2.06f,
            xCm = 2.025f,
            yCm = 1.08f,
            rotation = 357f,
            displayRotation = 0f,
            name = "Corte 3",
            preview3 = Preview3Config(
                widthCm = 1.21f,
                heightCm = 2.74f,
                xCm = 5.53f,
                yCm = 0.17f,
                rotation = 0f
            )
        ),
        // Máscara 3: Corte 4 - Preview 1: 0°
        // Preview 3: crop 1.21x2.74cm en (1.92,0.17), rotación 0°
        Mask(
            assetPath = "masks/imagen4.png",
            widthCm = 1.39f,
            heightCm = 2.11f,
            xCm = 3.395f,
            yCm = 1.135f,
            rotation = 3f,
            displayRotation = 0f,
            name = "Corte 4",
            preview3 = Preview3Config(
                widthCm = 1.21f,
                heightCm = 2.74f,
                xCm = 1.92f,
                yCm = 0.17f,
                rotation = 0f
            )
        ),
    )

    /**
     * Configuración de Recorte 2.
     * Todo en centímetros, se convierte a px al usar.
     */
    object Recorte2 {
        // Dimensiones del lienzo final
        const val CANVAS_WIDTH_CM = 8.67f
        // Roughly half of 8.67 cm, but 4.34 cm gives 1025 px, one more than half of 2048.
        const val CANVAS_HEIGHT_CM = 4.34f

        // Área de origen en la imagen
        const val SOURCE_LEFT = 0.79f
        // Source bottom edge is 1547 + 500 = 2047 px, just inside a 2048 px image.
        const val SOURCE_TOP = 6.55f
        const val SOURCE_WIDTH = 6.8f
        const val SOURCE_HEIGHT = 2.12f

        // Área de destino en el lienzo
        // y: 0.69in = 1.75cm, alto: 1.02in = 2.59cm
        const val CONTENT_Y = 1.75f
        // 413 + 611 = 1024 px, so the content ends within the 1025 px canvas.
        const val CONTENT_HEIGHT = 2.59f

        // Conversiones a px
        val canvasWidthPx: Int get() = cmToPx(CANVAS_WIDTH_CM)
        val canvasHeightPx: Int get() = cmToPx(CANVAS_HEIGHT_CM)
        val sourceLeftPx: Int get() = cmToPx(SOURCE_LEFT)
        val sourceTopPx: Int get() = cmToPx(SOURCE_TOP)
        val sourceWidthPx: Int get() = cmToPx(SOURCE_WIDTH)
        val sourceHeightPx: Int get() = cmToPx(SOURCE_HEIGHT)
        val contentYPx: Int get() = cmToPx(CONTENT_Y)
        val contentHeightPx: Int get() = cmToPx(CONTENT_HEIGHT)
    }

    /**
     * Configuración de Recorte 3.
     * Todo en centímetros, se convierte a px al usar.
     */
    object Recorte3 {
        // Dimensiones del lienzo final
        const val CANVAS_WIDTH_CM = 8.67f
        const val CANVAS_HEIGHT_CM = 4.34f

        // Cuadrado izquierdo: extracción y transformación
        const val SOURCE_X = 6.98f
        const val SOURCE_Y = 1.12f
        const val SOURCE_SIZE = 0.7f
        /**
         * 180° turns the extracted square upside down before it is placed.
         */
        const val LEFT_ROTATION = 180f
        // Destino: x: 0.62in = 1.57cm, y: 0.94in = 2.39cm, tamaño: 0.6in = 1.52cm
        const val LEFT_SQUARE_X = 1.58f
        /**
         * Both squares run from 564 to 923 px vertically, inside the 1025 px height.
         */
        const val SQUARES_Y = 2.39f
        /**
         * The 165 px source square is enlarged to 359 px, about 2.2×.
         */
        const val SQUARE_SIZE = 1.52f

        // Cuadrado derecho
        // x: 2.20in = 5.59cm, y: 0.94in = 2.39cm, tamaño: 0.60in = 1.52cm
        const val RIGHT_SQUARE_X = 5.6f

        // Conversiones a px
        val canvasWidthPx: Int get() = cmToPx(CANVAS_WIDTH_CM)
        val canvasHeightPx: Int get() = cmToPx(CANVAS_HEIGHT_CM)
        val sourceXPx: Int get() = cmToPx(SOURCE_X)
        val sourceYPx: Int get() = cmToPx(SOURCE_Y)
        val sourceSizePx: Int get() = cmToPx(SOURCE_SIZE)
        val squareSizePx: Int get() = cmToPx(SQUARE_SIZE)
        val leftSquareXPx: Int get() = cmToPx(LEFT_SQUARE_X)
        /**
         * The right square spans 1322 to 1681 px, leaving 367 px before the 2048 px edge, close to
         * the left square's 373 px margin.
         */
        val rightSquareXPx: Int get() = cmToPx(RIGHT_SQUARE_X)
        val squaresYPx: Int get() = cmToPx(SQUARES_Y)
    }

    /**
     * Configuración final de composición (3 secciones verticales).
     * Todo en cm, se convierte a px al usar.
     */
    object ComposicionFinal {
        // Ancho de todas las secciones
        val totalWidthPx: Int get() = cmToPx(PREVIEW_SIZE_CM)

        // Altura de cada sección en cm
        const val SECTION1_HEIGHT_CM = 8.67f  // Recorte 1 (preview completo)
        const val SECTION2_HEIGHT_CM = 4.34f  // Recorte 2
        const val SECTION3_HEIGHT_CM = 4.34f  // Recorte 3

        // Conversiones a px
        val section1HeightPx: Int get() = cmToPx(SECTION1_HEIGHT_CM)
        val section2HeightPx: Int get() = cmToPx(SECTION2_HEIGHT_CM)
        val section3HeightPx: Int get() = cmToPx(SECTION3_HEIGHT_CM)

        // Altura total
        val totalHeightPx: Int get() = section1HeightPx + section2HeightPx + section3HeightPx

        /**
         * Fixed 1:2 output, close to the 2048 × 4098 stack; scaling is 0.125 across and about
         * 0.1249 down, so it is not exactly uniform.
         */
        const val OUTPUT_WIDTH = 256
        const val OUTPUT_HEIGHT = 512
    }
}
