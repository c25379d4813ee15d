#!/bin/bash
# layout.sh TARGET: turns TARGET/jars (every runtime jar of the studio) into TARGET/plugins, the bundle
# folder that ./studio starts: Eclipse 4.27, the project's bundles, and four bundles that Eclipse requires
# by a name Maven Central lacks, wrapped here (an OSGi manifest added to the plain jars).
set -e
t=$1; jars=$t/jars; out=$t/plugins
rm -rf "$out"; mkdir -p "$out"

# wrap OUT BSN VERSION JAR...: one bundle holding the classes of the jars and exporting every package
wrap() {
	local bsn=$1 ver=$2 d; shift 2
	d=$(mktemp -d)
	for j in "$@"; do (cd "$d" && jar xf "$j" && rm -rf META-INF); done
	local pk=$(cd "$d" && find . -name '*.class' | xargs -n1 dirname | sort -u | sed "s|^\./||; s|/|.|g; s/\$/;version=\"$ver\"/" | paste -sd, -)
	mkdir -p "$d/META-INF"
	printf 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: %s\nBundle-Version: %s\nExport-Package: %s\nDynamicImport-Package: *\n' \
		"$bsn" "$ver" "$pk" | while IFS= read -r line; do echo "${line:0:72}"; line=${line:72}
			while [ -n "$line" ]; do echo " ${line:0:71}"; line=${line:71}; done; done > "$d/manifest.txt"
	(cd "$d" && jar cfm "$out/$bsn-$ver.jar" manifest.txt -C "$d" $(ls "$d" | grep -v manifest.txt))
	rm -rf "$d"
}
wrap javax.annotation 1.3.5 $jars/jakarta.annotation-api-1.3.5.jar
wrap org.apache.batik.css 1.16.0 $jars/batik-css-*.jar $jars/batik-util-*.jar $jars/batik-i18n-*.jar $jars/batik-constants-*.jar \
	$jars/batik-shared-resources-*.jar $jars/xmlgraphics-commons-*.jar $jars/xml-apis-ext-*.jar
wrap org.apache.commons.jxpath 1.3.0 $jars/commons-jxpath-1.3.jar
wrap javax.inject 1.0.0 $jars/javax.inject-1.jar

# the plain libraries travel inside the common bundle; the four wrapped jars and the JSP API stay out
for j in $jars/*.jar; do
	case $(basename "$j") in
		004_objects-*|stubs-*|castor-*|jdom-*|jaxen-*|saxpath-*|xercesImpl-*|oro-*|connector-api-*|commons-net-*|h2-*) ;;
		jakarta.annotation-api-*|javax.inject-1.jar|commons-jxpath-*|javax.servlet.jsp-api-*) ;;
		*) cp "$j" "$out/" ;;
	esac
done
