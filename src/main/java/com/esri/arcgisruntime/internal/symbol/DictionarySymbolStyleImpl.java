package com.esri.arcgisruntime.internal.symbol;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.CoreElementFuture;
import com.esri.arcgisruntime.internal.jni.CoreDictionarySymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.util.CollectionConverter;
import com.esri.arcgisruntime.internal.util.EnumConverter;
import com.esri.arcgisruntime.internal.util.JsonMapCopy;
import com.esri.arcgisruntime.internal.util.LegendInfoConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.symbology.DictionarySymbolStyleConfiguration;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.symbology.SymbolStyle;

import java.util.List;
import java.util.Map;

/**
 * This class represents a wrapper around a {@link CoreDictionarySymbolStyle}.
 * It holds a reference to the {@link CoreDictionarySymbolStyle} object which was instantiated.
 */
public final class DictionarySymbolStyleImpl extends SymbolStyle {
	private CoreDictionarySymbolStyle mCoreDictionarySymbolStyle;
	private Map<String, String> mConfigurationProperties;
	private List<String> mTextFieldNames;
	private List<String> mSymbologyFieldNames;
	private List<DictionarySymbolStyleConfiguration> mConfigurationSettings;

	/**
	 * Initializes a new instance of the DictionarySymbolStyle class using dictionary and configuration names.
	 * 
	 * @param dictionaryName
	 *            the name of the symbol dictionary to construct the symbol style on
	 * @param configuration
	 *            The configuration name of the dictionary
	 */
	public DictionarySymbolStyleImpl(String dictionaryName, String configuration) {
		// The core style is created before the wrapper, so a failure in the native constructor
		// leaves no partly built wrapper.
		this(new CoreDictionarySymbolStyle(dictionaryName, configuration));
	}

	/**
	 * Initializes a new instance of DictionarySymbolStyle from a style name.
	 * 
	 * @param name - the name of the style
	 */
	public static DictionarySymbolStyleImpl createFromName(String name) {
		return new DictionarySymbolStyleImpl(CoreDictionarySymbolStyle.createFromName(name));
	}

	/**
	 * Collection of configuration properties that affect how individual symbols are built.
	 *
	 * @return configuration properties that affect how individual symbols are built
	 */
	public Map<String, String> getConfigurationProperties() {
		// Built on the first call and cached; later calls return the same map instance, so edits
		// made through it are seen by every caller.
		if (mConfigurationProperties == null) {
			mConfigurationProperties = new JsonMapCopy<>(mCoreDictionarySymbolStyle.getConfigurationProperties());
		}
		return mConfigurationProperties;
	}

	/**
	 * Gets the specification name of the dictionary.
	 * 
	 * @return the specification name
	 */
	public String getSpecificationName() {
		return mCoreDictionarySymbolStyle.getSpecificationName();
	}

	/**
	 * Field names corresponding to every text placeholder defined in the dictionary.
	 * 
	 * @return field names corresponding to every text placeholder defined in the dictionary
	 */
	public List<String> getTextFieldNames() {
		// Cached on the first call; later changes to the core dictionary are not seen here.
		if (mTextFieldNames == null) {
			mTextFieldNames = LegendInfoConverter.toList(mCoreDictionarySymbolStyle.getTextFieldNames());
		}
		return mTextFieldNames;
	}

	/**
	 * Field names corresponding to every symbology field defined in the dictionary.
	 * 
	 * @return field names corresponding to every symbology field defined in the dictionary
	 */
	public List<String> getSymbologyFieldNames() {
		// Cached on the first call, like the text field names.
		if (mSymbologyFieldNames == null) {
			mSymbologyFieldNames = LegendInfoConverter.toList(mCoreDictionarySymbolStyle.getSymbologyFieldNames());
		}
		return mSymbologyFieldNames;
	}

	/**
	 * Gets the name of the dictionary.
	 * 
	 * @return the dictionary name
	 */
	public String getDictionaryName() {
		return mCoreDictionarySymbolStyle.getDictionaryName();
	}

	/**
	 * Returns the dictionary configuration settings.
	 * 
	 * <p>Fetches the settings again while the cached list is missing or empty.</p>
	 * 
	 * @return the dictionary configuration settings
	 */
	public List<DictionarySymbolStyleConfiguration> getConfigurationSettings() {
		// Unlike the other cached lists, an empty result is fetched again on every call, so a
		// dictionary that reports no configurations at first can fill in later.
		if (mConfigurationSettings == null || mConfigurationSettings.isEmpty()) {
			mConfigurationSettings = LegendInfoConverter.toList(mCoreDictionarySymbolStyle.getConfigurations());
		}
		return mConfigurationSettings;
	}

	public CoreDictionarySymbolStyle getCoreDictionarySymbolStyle() {
		return mCoreDictionarySymbolStyle;
	}

	@Override
	public CoreSymbolStyle getInternal() {
		return getCoreDictionarySymbolStyle();
	}

	/**
	 * Private constructor to be used when representing a {@link CoreDictionarySymbolStyle} as
	 * {@link DictionarySymbolStyleImpl}
	 * 
	 * @param coreDictionarySymbolStyle that will be associated with {@link DictionarySymbolStyleImpl}
	 */
	private DictionarySymbolStyleImpl(CoreDictionarySymbolStyle coreDictionarySymbolStyle) {
		// The same core object is passed to the base class and kept here, so getInternal and
		// getCoreDictionarySymbolStyle return the one instance the base class wraps.
		super(coreDictionarySymbolStyle);
		mCoreDictionarySymbolStyle = coreDictionarySymbolStyle;
	}

	public ListenableFuture<Symbol> generateSymbolAsync(Map<String, Object> attributes) {
		// Null attributes are rejected here, before anything is handed to the native task.
		Preconditions.checkNotNull(attributes, "attributes");

		// The attribute map is converted to a core dictionary with String keys and Object values,
		// so every key must be a String.
		CoreTask task = mCoreDictionarySymbolStyle.generateSymbolAsync(
				CollectionConverter.toCoreDictionary(attributes, String.class, Object.class));
		// The future completes when the core task does; each result element is turned into a
		// public Symbol through convert.
		return new CoreElementFuture<Symbol>(task) {
			protected Symbol createSymbol(CoreElement result) {
				return EnumConverter.toSymbol(result.getSymbol());
			}

			@Override
			protected Object processResult(CoreElement element) {
				return createSymbol(element);
			}
		};
	}

	/**
	 * Wraps a {@link CoreDictionarySymbolStyle} in a {@link DictionarySymbolStyleImpl}.
	 * 
	 * @param characteristicsStyle the CoreDictionarySymbolStyle object used in the conversion
	 * @return the converted DictionarySymbolStyleImpl object, or null if the argument is null
	 */
	public static DictionarySymbolStyleImpl fromCore(CoreDictionarySymbolStyle characteristicsStyle) {
		// A null core style maps to null rather than to an empty wrapper, so callers can pass
		// through optional native results.
		return (characteristicsStyle != null) ? new DictionarySymbolStyleImpl(characteristicsStyle) : null;
	}

}
