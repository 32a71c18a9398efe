/*
 * Picks the symbol used to draw each part of a sketch. Each getter returns the symbol set
 * explicitly on the wrapped SketchStyle, or the style's matching multilayer symbol when that one
 * is null. The only state is the style itself, and the editor builds a fresh instance whenever its
 * style is replaced.
 */
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.view.SketchStyle;
import com.esri.arcgisruntime.symbology.Symbol;

/**
 * A class which extracts the stored symbol from a SketchStyle and falls back to multi-layer symbols as defaults if no
 * explicit symbol has been set.
 */
@SuppressWarnings("TypeMayBeWeakened")
final class SketchSymbols {
    /**
     * The style is read on every call rather than copied, so a symbol set on it later shows up in
     * the next lookup.
     */
    private final SketchStyle mSketchStyle;

    /**
     * Rejects a null style up front, since every getter dereferences it without a further check.
     */
    SketchSymbols(SketchStyle sketchStyle) {
        Preconditions.checkNotNull(sketchStyle, "sketchStyle");
        this.mSketchStyle = sketchStyle;
    }

    /**
     * For example, with no explicit vertex symbol set this returns getMultilayerVertexSymbol();
     * once one is set, the explicit symbol wins.
     */
    Symbol getVertexSymbol() {
        final Symbol vertexSymbol = this.mSketchStyle.getVertexSymbol();
        return vertexSymbol == null ? this.mSketchStyle.getMultilayerVertexSymbol() : vertexSymbol;
    }

    Symbol getMidVertexSymbol() {
        final Symbol midVertexSymbol = this.mSketchStyle.getMidVertexSymbol();
        return midVertexSymbol == null ? this.mSketchStyle.getMultilayerMidVertexSymbol() : midVertexSymbol;
    }

    Symbol getSelectedVertexSymbol() {
        final Symbol symbol = this.mSketchStyle.getSelectedVertexSymbol();
        return symbol == null ? this.mSketchStyle.getMultilayerSelectedVertexSymbol() : symbol;
    }

    Symbol getSelectedMidVertexSymbol() {
        final Symbol symbol = this.mSketchStyle.getSelectedMidVertexSymbol();
        return symbol == null ? this.mSketchStyle.getMultilayerSelectedMidVertexSymbol() : symbol;
    }

    /**
     * Feedback symbols follow the same rule: the explicit symbol first, otherwise the multilayer
     * default.
     */
    Symbol getFeedbackVertexSymbol() {
        final Symbol feedbackVertexSymbol = this.mSketchStyle.getFeedbackVertexSymbol();
        return feedbackVertexSymbol == null ? this.mSketchStyle.getMultilayerFeedbackVertexSymbol() :
                feedbackVertexSymbol;
    }

    Symbol getLineSymbol() {
        final Symbol lineSymbol = this.mSketchStyle.getLineSymbol();
        return lineSymbol == null ? this.mSketchStyle.getMultilayerLineSymbol() : lineSymbol;
    }

    Symbol getFeedbackLineSymbol() {
        final Symbol feedbackLineSymbol = this.mSketchStyle.getFeedbackLineSymbol();
        return feedbackLineSymbol == null ? this.mSketchStyle.getMultilayerFeedbackLineSymbol() : feedbackLineSymbol;
    }

    Symbol getFillSymbol() {
        final Symbol fillSymbol = this.mSketchStyle.getFillSymbol();
        return fillSymbol == null ? this.mSketchStyle.getMultilayerFillSymbol() : fillSymbol;
    }

    /**
     * If the multilayer default is also null, null is returned as is.
     */
    Symbol getFeedbackFillSymbol() {
        final Symbol feedbackFillSymbol = this.mSketchStyle.getFeedbackFillSymbol();
        return feedbackFillSymbol == null ? this.mSketchStyle.getMultilayerFeedbackFillSymbol() : feedbackFillSymbol;
    }
}
