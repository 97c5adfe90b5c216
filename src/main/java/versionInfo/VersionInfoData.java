package versionInfo;

/**
 * Holds the package version and revision. Only getVersion is static; getRevision needs an
 * instance.
 */
public class VersionInfoData {
    /**
     * パッケージのヴァージョン番号
     */
    static private final String version = "1";
    /**
     * パッケージのリビジョン番号
     */
    static private final String revision = "16.1";

    /**
     * GetVersion version。
     * @return パッケージのヴァージョン番号
     */
    static public String getVersion() {
        return version;
    }

    /**
     * GetRevision revision。
     * @return パッケージのリビジョン番号
     */
    public String getRevision() {
        return revision;
    }

}
