#!/bin/sh
# Stand-in for the chromedriver.exe that lym.jmeter.selenium.SeleniumUtil() reads at
# ./driver/chromedriver.exe (JMeter's bin/); the plan example/selenium.jmx copies it there.
# It runs Debian's /usr/bin/chromedriver (package chromium-driver) as user nobody: Chromium will not
# run as root without --no-sandbox, which SeleniumUtil() never passes. The display comes from DISPLAY
# (Xvfb :99 -ac, DISPLAY=:99 in .ci/run). HOME: a folder nobody may write, for Chromium's files.
# http_proxy: the member portal's sign-in page (SeleniumUtil.login) is answered by the stand-in server
# in stubs/ on localhost:18080; Chromium reaches loopback addresses and file: pages directly.
proxy=http://localhost:18080
if [ "$(id -u)" != 0 ]; then
	exec env http_proxy=$proxy /usr/bin/chromedriver "$@"
fi
home=/tmp/chromedriver-home
mkdir -p $home && chown nobody $home
exec runuser -u nobody -- env HOME=$home http_proxy=$proxy /usr/bin/chromedriver "$@"
