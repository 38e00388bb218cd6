package app.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;

import material.StyleableAttrs;

/** Defines the {@link CornerTreatment}, {@link EdgeTreatment}, and {@link CornerSize} of a shape. */
public class ShapeAppearanceModel {

  /** A relative corner size of 0.5, as used for pill shapes. */
  public static final CornerSize PILL_CORNER_SIZE = new RelativeCornerSize(0.5f);

  /**
   * The four corner treatments. Each pairs with the size field of the same corner below, and
   * isRoundRect checks all of them.
   */
  CornerTreatment topLeftCorner;
  CornerTreatment topRightCorner;
  CornerTreatment bottomRightCorner;
  CornerTreatment bottomLeftCorner;

  /**
   * Sizes are kept apart from treatments so a relative size can be resolved against given bounds,
   * as isRoundRect does through getCornerSize(bounds).
   */
  CornerSize topLeftCornerSize;
  CornerSize topRightCornerSize;
  CornerSize bottomRightCornerSize;
  CornerSize bottomLeftCornerSize;

  /**
   * isRoundRect counts an edge as straight only when its class is exactly EdgeTreatment, so any
   * subclass fails that test.
   */
  EdgeTreatment topEdge;
  EdgeTreatment rightEdge;
  EdgeTreatment bottomEdge;
  EdgeTreatment leftEdge;

  /**
   * Plain treatments from ShapeTreatments and zero-pixel corners. This matches what a new Builder
   * starts with.
   */
  public ShapeAppearanceModel() {
    topLeftCorner = ShapeTreatments.createCornerTreatment();
    topRightCorner = ShapeTreatments.createCornerTreatment();
    bottomRightCorner = ShapeTreatments.createCornerTreatment();
    bottomLeftCorner = ShapeTreatments.createCornerTreatment();
    topLeftCornerSize = new AbsoluteCornerSize(0);
    topRightCornerSize = new AbsoluteCornerSize(0);
    bottomRightCornerSize = new AbsoluteCornerSize(0);
    bottomLeftCornerSize = new AbsoluteCornerSize(0);
    topEdge = ShapeTreatments.createEdgeTreatment();
    rightEdge = ShapeTreatments.createEdgeTreatment();
    bottomEdge = ShapeTreatments.createEdgeTreatment();
    leftEdge = ShapeTreatments.createEdgeTreatment();
  }

  /** Transforms a corner size. */
  public interface EdgeTransformer {
    /**
     * transformCornerSizes calls this once per corner, in the order top left, top right, bottom
     * left, bottom right.
     */
    CornerSize transform(CornerSize cornerSize);
  }

  /** Returns a new {@link Builder}. */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new {@link Builder} from the shape appearance attributes of a style, optionally
   * overlaid by a second style.
   *
   * @param context The context used to resolve styles.
   * @param styleAttribute A style resource containing shape appearance attributes.
   * @param localStyle A style resource applied on top of styleAttribute. Provide 0, if there is not
   *     such a style.
   */
  public static Builder builder(Context context, int styleAttribute, int localStyle) {
    // A default of 0 px is used for any corner whose styles give no size attribute.
    return builderWithSize(context, styleAttribute, localStyle, 0);
  }

  private static Builder builderWithSize(
      Context context, int styleAttribute, int localStyle, int defaultCornerSize) {
    return createBuilder(
        context, styleAttribute, localStyle, new AbsoluteCornerSize(defaultCornerSize));
  }

  private static Builder createBuilder(
      Context context, int styleAttribute, int localStyle, CornerSize defaultCornerSize) {
    // The overlay wraps the base theme, so any attribute set in both localStyle and styleAttribute
    // takes the localStyle value. A localStyle of 0 adds no overlay.
    context = new ContextThemeWrapper(context, styleAttribute);
    if (localStyle != 0) {
      context = new ContextThemeWrapper(context, localStyle);
    }

    // The array is recycled in finally, so it is released even if reading or a setter throws.
    TypedArray a = context.obtainStyledAttributes(StyleableAttrs.shapeAppearanceAttrs);
    try {
      // Each per-corner family falls back to cornerFamily, which itself falls back to 0.
      int cornerFamily = a.getInt(StyleableAttrs.cornerFamily, 0);
      int topLeftCornerFamily = a.getInt(StyleableAttrs.cornerFamilyTopLeft, cornerFamily);
      int topRightCornerFamily = a.getInt(StyleableAttrs.cornerFamilyTopRight, cornerFamily);
      int bottomRightCornerFamily =
          a.getInt(StyleableAttrs.cornerFamilyBottomRight, cornerFamily);
      int bottomLeftCornerFamily = a.getInt(StyleableAttrs.cornerFamilyBottomLeft, cornerFamily);

      // Size precedence per corner is the per-corner attribute, then cornerSize, then
      // defaultCornerSize. The shared size is resolved first so every corner can inherit it.
      int cornerSize = StyleableAttrs.cornerSize;
      CornerSize defaultSize = getCornerSize(a, cornerSize, defaultCornerSize);
      CornerSize topLeftCornerSize = getCornerSize(a, StyleableAttrs.cornerSizeTopLeft, defaultSize);
      CornerSize topRightCornerSize = getCornerSize(a, StyleableAttrs.cornerSizeTopRight, defaultSize);
      CornerSize bottomRightCornerSize =
          getCornerSize(a, StyleableAttrs.cornerSizeBottomRight, defaultSize);
      CornerSize bottomLeftCornerSize = getCornerSize(a, StyleableAttrs.cornerSizeBottomLeft, defaultSize);

      // Each set...CornerTreatment call sets the treatment before the size. A rounded or cut
      // treatment may overwrite the size with its own, and the size resolved from attributes is
      // applied after that, so it wins.
      return new Builder()
          .setTopLeftCornerTreatment(topLeftCornerFamily, topLeftCornerSize)
          .setTopRightCornerTreatment(topRightCornerFamily, topRightCornerSize)
          .setBottomRightCornerTreatment(bottomRightCornerFamily, bottomRightCornerSize)
          .setBottomLeftCornerTreatment(bottomLeftCornerFamily, bottomLeftCornerSize);

    } finally {
      a.recycle();
    }
  }

  /**
   * Returns a new {@link Builder} from the {@code shapeAppearance} and {@code
   * shapeAppearanceOverlay} attributes of the given attribute set.
   *
   * @param context The context used to resolve styles.
   * @param attrs The attribute set used to retrieve shape appearance attributes.
   * @param defStyleAttr An attribute in the current theme that contains a reference to a style
   *     resource that supplies default values for the attributes. Can be 0 to not look for defaults.
   * @param defStyleRes A resource identifier of a style resource that supplies default values for
   *     the attributes, used only if defStyleAttr is 0 or can not be found in the theme. Can be 0 to
   *     not look for defaults.
   */
  public static Builder builderFromAttributes(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    return builderFromAttributesWithSize(context, attrs, defStyleAttr, defStyleRes, 0);
  }

  @NonNull
  public static Builder builderFromAttributesWithSize(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes,
      int defaultCornerSize) {
    return builderFromAttributesWithCornerSize(
        context, attrs, defStyleAttr, defStyleRes, new AbsoluteCornerSize(defaultCornerSize));
  }

  public static Builder builderFromAttributesWithCornerSize(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes,
      CornerSize defaultCornerSize) {

    // Only the two style references are read here. The corner attributes come from those styles in
    // createBuilder. A missing reference becomes 0, and an overlay of 0 is skipped.
    TypedArray a =
        context.obtainStyledAttributes(
            attrs, StyleableAttrs.shapeAppearanceViewAttrs, defStyleAttr, defStyleRes);
    int shapeAppearanceResId = a.getResourceId(StyleableAttrs.shapeAppearance, 0);
    int shapeAppearanceOverlayResId =
        a.getResourceId(StyleableAttrs.shapeAppearanceOverlay, 0);
    // The ids are plain ints, so the array can be recycled before createBuilder opens its own.
    a.recycle();

    return createBuilder(
        context, shapeAppearanceResId, shapeAppearanceOverlayResId, defaultCornerSize);
  }

  @NonNull
  private static CornerSize getCornerSize(
      @NonNull TypedArray a, int index, @NonNull CornerSize defaultValue) {
    // peekValue gives null when the attribute is absent, so the default applies.
    TypedValue value = a.peekValue(index);
    if (value == null) {
      return defaultValue;
    } else if (value.type == TypedValue.TYPE_DIMENSION) {
      // Dimensions are converted to whole pixels for the current display. For example, 4dp at
      // density 2.0 gives 8 px.
      return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));
    } else if (value.type == TypedValue.TYPE_FRACTION) {
      // Base and parent base are both 1, so "50%" and "50%p" both give 0.5, the same as
      // PILL_CORNER_SIZE.
      return new RelativeCornerSize(value.getFraction(1f, 1f));
    } else {
      // Any other value type, such as a plain integer or a string, falls back to the default.
      return defaultValue;
    }
  }

  public EdgeTreatment getBottomEdge() {
    return bottomEdge;
  }

  public CornerTreatment getBottomLeftCorner() {
    return bottomLeftCorner;
  }

  public CornerSize getBottomLeftCornerSize() {
    return bottomLeftCornerSize;
  }

  public CornerTreatment getBottomRightCorner() {
    return bottomRightCorner;
  }

  public CornerSize getBottomRightCornerSize() {
    return bottomRightCornerSize;
  }

  public EdgeTreatment getLeftEdge() {
    return leftEdge;
  }

  public EdgeTreatment getRightEdge() {
    return rightEdge;
  }

  public EdgeTreatment getTopEdge() {
    return topEdge;
  }

  public CornerTreatment getTopLeftCorner() {
    return topLeftCorner;
  }

  public CornerSize getTopLeftCornerSize() {
    return topLeftCornerSize;
  }

  public CornerTreatment getTopRightCorner() {
    return topRightCorner;
  }

  public CornerSize getTopRightCornerSize() {
    return topRightCornerSize;
  }

  /**
   * Returns true if all edges are plain edge treatments, all corners are rounded and all corner
   * sizes are equal for the given bounds.
   */
  public boolean isRoundRect(@NonNull RectF bounds) {
    // This compares exact classes rather than using instanceof, so a subclass of EdgeTreatment
    // makes this false.
    boolean allStraightEdges =
        leftEdge.getClass().equals(EdgeTreatment.class)
            && rightEdge.getClass().equals(EdgeTreatment.class)
            && topEdge.getClass().equals(EdgeTreatment.class)
            && bottomEdge.getClass().equals(EdgeTreatment.class);

    // Sizes are compared as resolved floats for these bounds. An absolute 10 and a relative size
    // that gives 10 on these bounds count as equal. The test uses exact float equality.
    float cornerSize = topLeftCornerSize.getCornerSize(bounds);
    boolean allOneSize =
        topRightCornerSize.getCornerSize(bounds) == cornerSize
            && bottomLeftCornerSize.getCornerSize(bounds) == cornerSize
            && bottomRightCornerSize.getCornerSize(bounds) == cornerSize;

    // This uses instanceof, so subclasses of RoundedCornerTreatment still count as rounded.
    boolean allRoundedCorners =
        topRightCorner instanceof RoundedCornerTreatment
            && topLeftCorner instanceof RoundedCornerTreatment
            && bottomRightCorner instanceof RoundedCornerTreatment
            && bottomLeftCorner instanceof RoundedCornerTreatment;

    return allStraightEdges && allOneSize && allRoundedCorners;
  }

  /** Returns a new {@link Builder} based on this model. */
  public Builder toBuilder() {
    // The with... and transform... methods build their result from this copy and leave this model
    // as is.
    return new Builder(this);
  }

  /** Returns a new ShapeAppearanceModel with every corner set to the given absolute size. */
  @NonNull
  public ShapeAppearanceModel withUniformCornerSize(float cornerSize) {
    // The float is an absolute size in pixels. Treatments and edges are kept.
    return toBuilder().setAllCornerSizes(cornerSize).build();
  }

  /** Returns a new ShapeAppearanceModel with every corner set to the given corner size. */
  @NonNull
  public ShapeAppearanceModel withUniformCornerSize(@NonNull CornerSize cornerSize) {
    return toBuilder().setAllCornerSizes(cornerSize).build();
  }

  /** Returns a new ShapeAppearanceModel with all corner sizes transformed by the passed {@link EdgeTransformer}. */
  @NonNull
  public ShapeAppearanceModel transformCornerSizes(@NonNull EdgeTransformer edgeTransformer) {
    // Treatments and edges carry over unchanged. Only the four sizes are replaced, each by the
    // transformer's result for the current size.
    return toBuilder()
        .setTopLeftCornerSize(edgeTransformer.transform(getTopLeftCornerSize()))
        .setTopRightCornerSize(edgeTransformer.transform(getTopRightCornerSize()))
        .setBottomLeftCornerSize(edgeTransformer.transform(getBottomLeftCornerSize()))
        .setBottomRightCornerSize(edgeTransformer.transform(getBottomRightCornerSize()))
        .build();
  }

  /**
   * Copies references only. Models come from this constructor through Builder.build or from the
   * public no-argument one.
   */
  private ShapeAppearanceModel(@NonNull Builder builder) {
    topLeftCorner = builder.topLeftCorner;
    topRightCorner = builder.topRightCorner;
    bottomRightCorner = builder.bottomRightCorner;
    bottomLeftCorner = builder.bottomLeftCorner;
    topLeftCornerSize = builder.topLeftCornerSize;
    topRightCornerSize = builder.topRightCornerSize;
    bottomRightCornerSize = builder.bottomRightCornerSize;
    bottomLeftCornerSize = builder.bottomLeftCornerSize;
    topEdge = builder.topEdge;
    rightEdge = builder.rightEdge;
    bottomEdge = builder.bottomEdge;
    leftEdge = builder.leftEdge;
  }

  /**
   * A builder for {@link ShapeAppearanceModel shape models}. By default every corner size is 0.
   */
  public static final class Builder {

    /**
     * Same fields as the model. The no-argument constructor gives the same defaults as the model's
     * no-argument constructor.
     */
    private CornerTreatment topLeftCorner;
    private CornerTreatment topRightCorner;
    private CornerTreatment bottomRightCorner;
    private CornerTreatment bottomLeftCorner;
    private CornerSize topLeftCornerSize;
    private CornerSize topRightCornerSize;
    private CornerSize bottomRightCornerSize;
    private CornerSize bottomLeftCornerSize;
    private EdgeTreatment rightEdge;
    private EdgeTreatment topEdge;
    private EdgeTreatment bottomEdge;
    private EdgeTreatment leftEdge;

    public Builder() {
      topLeftCorner = ShapeTreatments.createCornerTreatment();
      topRightCorner = ShapeTreatments.createCornerTreatment();
      bottomRightCorner = ShapeTreatments.createCornerTreatment();
      bottomLeftCorner = ShapeTreatments.createCornerTreatment();
      topLeftCornerSize = new AbsoluteCornerSize(0);
      topRightCornerSize = new AbsoluteCornerSize(0);
      bottomRightCornerSize = new AbsoluteCornerSize(0);
      bottomLeftCornerSize = new AbsoluteCornerSize(0);

      topEdge = ShapeTreatments.createEdgeTreatment();
      rightEdge = ShapeTreatments.createEdgeTreatment();
      bottomEdge = ShapeTreatments.createEdgeTreatment();
      leftEdge = ShapeTreatments.createEdgeTreatment();
    }

    /** Returns the size carried by a rounded or cut corner treatment, or -1 for any other. */
    private static float getCornerSize(CornerTreatment oldCorner) {
      if (oldCorner instanceof RoundedCornerTreatment) {
        return ((RoundedCornerTreatment) oldCorner).radius;
      }
      if (oldCorner instanceof CutCornerTreatment) {
        return ((CutCornerTreatment) oldCorner).size;
      }
      return -1;
    }

    /**
     * Shares the treatment and size objects of other rather than copying them.
     */
    public Builder(@NonNull ShapeAppearanceModel other) {
      topLeftCorner = other.topLeftCorner;
      topRightCorner = other.topRightCorner;
      bottomRightCorner = other.bottomRightCorner;
      bottomLeftCorner = other.bottomLeftCorner;
      topLeftCornerSize = other.topLeftCornerSize;
      topRightCornerSize = other.topRightCornerSize;
      bottomRightCornerSize = other.bottomRightCornerSize;
      bottomLeftCornerSize = other.bottomLeftCornerSize;
      topEdge = other.topEdge;
      rightEdge = other.rightEdge;
      bottomEdge = other.bottomEdge;
      leftEdge = other.leftEdge;
    }

    /**
     * Sets the corner size of the top left of the ShapeAppearanceModel.
     *
     * @param topLeftCornerSize The top left corner resize.
     */
    @NonNull
    public Builder setTopLeftCornerSize(float topLeftCornerSize) {
      // A float is always wrapped as an absolute size and replaces any relative size set before.
      this.topLeftCornerSize = new AbsoluteCornerSize(topLeftCornerSize);
      return this;
    }

    /**
     * Sets the corner size of the top left of the ShapeAppearanceModel.
     *
     * <p>See description for {@link #setTopRightCornerSize(CornerSize)}
     *
     * @param topLeftCornerSize The top left corner resize.
     * @see #setTopRightCornerSize(CornerSize)
     */
    @NonNull
    public Builder setTopLeftCornerSize(@NonNull CornerSize topLeftCornerSize) {
      this.topLeftCornerSize = topLeftCornerSize;
      return this;
    }

    /**
     * Sets the corner treatment and corner size of the top right of the ShapeAppearanceModel.
     *
     * @param cornerFamily The family of corner to use.
     * @param cornerSize The size of the top right corner.
     */
    @NonNull
    public Builder setTopRightCornerTreatment(int cornerFamily, @NonNull CornerSize cornerSize) {
      // Order matters. setTopRightCorner may replace the size with the treatment's own, so the
      // explicit cornerSize is applied afterwards and wins.
      return this.setTopRightCorner(ShapeTreatments.createCornerTreatment(cornerFamily))
          .setTopRightCornerSize(cornerSize);
    }

    /**
     * Sets the corner treatment of the top right of the ShapeAppearanceModel.
     *
     * <p>See description of {@link #setTopRightCornerSize(CornerSize)}.
     *
     * @param topRightCorner The top right corner treatment.
     */
    @NonNull
    public Builder setTopRightCorner(@NonNull CornerTreatment topRightCorner) {
      // A rounded or cut treatment also overwrites the size with its own radius or size as an
      // absolute value. Any other treatment keeps the current size, so call this before setting
      // the size if both are needed.
      this.topRightCorner = topRightCorner;
      float cornerSize = getCornerSize(topRightCorner);
      if (cornerSize != -1) {
        setTopRightCornerSize(cornerSize);
      }
      return this;
    }

    /**
     * Sets the corner size of the top right of the ShapeAppearanceModel.
     *
     * @param topRightCornerSize The absolute top right corner resize in pixels.
     */
    @NonNull
    public Builder setTopRightCornerSize(float topRightCornerSize) {
      this.topRightCornerSize = new AbsoluteCornerSize(topRightCornerSize);
      return this;
    }

    /**
     * Sets the corner size of the top right of the ShapeAppearanceModel.
     *
     * <p>The size may be absolute, using an {@link AbsoluteCornerSize}, or relative to the shape,
     * using a {@link RelativeCornerSize}.
     *
     * @param topRightCornerSize The top right corner resize.
     */
    @NonNull
    public Builder setTopRightCornerSize(@NonNull CornerSize topRightCornerSize) {
      this.topRightCornerSize = topRightCornerSize;
      return this;
    }

    /**
     * Returns a new {@link ShapeAppearanceModel} built from this builder's values.
     */
    @NonNull
    public ShapeAppearanceModel build() {
      // The model takes the current references. Later setter calls on this builder replace builder
      // fields only and do not change a model already built.
      return new ShapeAppearanceModel(this);
    }

    /**
     * Sets an absolute corner size, in pixels, for all corners of the ShapeAppearanceModel.
     *
     * @param cornerSize The corner size.
     */
    @NonNull
    public Builder setAllCornerSizes(float cornerSize) {
      // Sets the same absolute size on every corner. Treatments are left untouched.
      return setTopLeftCornerSize(cornerSize)
          .setTopRightCornerSize(cornerSize)
          .setBottomRightCornerSize(cornerSize)
          .setBottomLeftCornerSize(cornerSize);
    }

    /**
     * Sets the corner size of all corners of the ShapeAppearanceModel.
     *
     * <p>See description of {@link #setTopRightCornerSize(CornerSize)}.
     *
     * @param cornerSize The corner size.
     */
    @NonNull
    public Builder setAllCornerSizes(@NonNull CornerSize cornerSize) {
      // All four corners share this one CornerSize instance.
      return setTopLeftCornerSize(cornerSize)
          .setTopRightCornerSize(cornerSize)
          .setBottomRightCornerSize(cornerSize)
          .setBottomLeftCornerSize(cornerSize);
    }

    /**
     * Sets the corner treatment and corner size of the bottom left of the ShapeAppearanceModel.
     *
     * @param cornerFamily The family of corner to use.
     * @param cornerSize The size of the bottom left corner.
     */
    @NonNull
    public Builder setBottomLeftCornerTreatment(int cornerFamily, @NonNull CornerSize cornerSize) {
      // Treatment first, then size, for the same reason as setTopRightCornerTreatment.
      return this.setBottomLeftCorner(ShapeTreatments.createCornerTreatment(cornerFamily))
          .setBottomLeftCornerSize(cornerSize);
    }

    /**
     * Sets the corner treatment of the bottom left of the ShapeAppearanceModel.
     *
     * <p>See description of {@link #setTopRightCornerSize(CornerSize)}.
     *
     * @param bottomLeftCorner The new corner treatment.
     */
    @NonNull
    public Builder setBottomLeftCorner(@NonNull CornerTreatment bottomLeftCorner) {
      // Same size overwrite as setTopRightCorner.
      this.bottomLeftCorner = bottomLeftCorner;
      float cornerSize = getCornerSize(bottomLeftCorner);
      if (cornerSize != -1) {
        setBottomLeftCornerSize(cornerSize);
      }
      return this;
    }

    /**
     * Sets the corner size of the bottom left of the ShapeAppearanceModel.
     *
     * <p>See description of {@link #setTopLeftCornerSize(CornerSize)}.
     *
     * @param bottomLeftCornerSize The absolute bottom left corner resize in pixels.
     */
    @NonNull
    public Builder setBottomLeftCornerSize(float bottomLeftCornerSize) {
      this.bottomLeftCornerSize = new AbsoluteCornerSize(bottomLeftCornerSize);
      return this;
    }

    /**
     * Sets the corner size of the bottom left of the ShapeAppearanceModel.
     *
     * <p>See description of {@link #setTopRightCornerSize(CornerSize)} and {@link
     * #setBottomLeftCornerSize(float)}
     *
     * @param bottomLeftCornerSize The bottom left corner resize.
     */
    @NonNull
    public Builder setBottomLeftCornerSize(@NonNull CornerSize bottomLeftCornerSize) {
      this.bottomLeftCornerSize = bottomLeftCornerSize;
      return this;
    }

    /**
     * Sets the corner treatment and corner size of the bottom right of the ShapeAppearanceModel.
     *
     * @param cornerFamily The family of corner to use.
     * @param cornerSize The size of the bottom right corner.
     */
    @NonNull
    public Builder setBottomRightCornerTreatment(
        int cornerFamily, @NonNull CornerSize cornerSize) {
      // Treatment first, then size, so the explicit size wins.
      return this.setBottomRightCorner(ShapeTreatments.createCornerTreatment(cornerFamily))
          .setBottomRightCornerSize(cornerSize);
    }

    /**
     * Sets the corner treatment of the bottom right of the ShapeAppearanceModel.
     *
     * <p>See description of {@link #setTopRightCornerSize(CornerSize)}.
     *
     * @param bottomRightCorner The new corner treatment.
     */
    @NonNull
    public Builder setBottomRightCorner(@NonNull CornerTreatment bottomRightCorner) {
      // Same size overwrite as setTopRightCorner.
      this.bottomRightCorner = bottomRightCorner;
      float cornerSize = getCornerSize(bottomRightCorner);
      if (cornerSize != -1) {
        setBottomRightCornerSize(cornerSize);
      }
      return this;
    }

    /**
     * Sets the corner size of the bottom right of the ShapeAppearanceModel.
     *
     * <p>See description of {@link #setTopLeftCornerSize(CornerSize)}.
     *
     * @param bottomRightCornerSize The absolute bottom right corner resize in pixels.
     */
    @NonNull
    public Builder setBottomRightCornerSize(float bottomRightCornerSize) {
      this.bottomRightCornerSize = new AbsoluteCornerSize(bottomRightCornerSize);
      return this;
    }

    /**
     * Sets the corner size of the bottom right of the ShapeAppearanceModel.
     *
     * <p>See description of {@link #setTopRightCornerSize(CornerSize)} and {@link
     * #setBottomRightCornerSize(float)}.
     *
     * @param bottomRightCornerSize The bottom rightcorner resize.
     */
    @NonNull
    public Builder setBottomRightCornerSize(@NonNull CornerSize bottomRightCornerSize) {
      this.bottomRightCornerSize = bottomRightCornerSize;
      return this;
    }

    /**
     * Sets the corner treatment and corner size of the top left of the ShapeAppearanceModel.
     *
     * @param cornerFamily The family of corner to use.
     * @param cornerSize The size of the top left corner.
     */
    @NonNull
    public Builder setTopLeftCornerTreatment(int cornerFamily, @NonNull CornerSize cornerSize) {
      // Treatment first, then size, so the explicit size wins.
      return this.setTopLeftCorner(ShapeTreatments.createCornerTreatment(cornerFamily))
          .setTopLeftCornerSize(cornerSize);
    }

    /**
     * Sets the corner treatment of the top left of the ShapeAppearanceModel.
     *
     * <p>See description of {@link #setTopRightCornerSize(CornerSize)}.
     *
     * @param topLeftCorner The top left corner treatment.
     */
    @NonNull
    public Builder setTopLeftCorner(@NonNull CornerTreatment topLeftCorner) {
      // Same size overwrite as setTopRightCorner.
      this.topLeftCorner = topLeftCorner;
      float cornerSize = getCornerSize(topLeftCorner);
      if (cornerSize != -1) {
        setTopLeftCornerSize(cornerSize);
      }
      return this;
    }
  }
}
