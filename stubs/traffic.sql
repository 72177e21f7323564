-- Loads traffic.txt (assoc, sets, window, loads, stores, misses on each line, as Processor
-- appends them) into table TRAFFIC of the H2 database that stands in for DB2's DRAREMEX.
DROP TABLE IF EXISTS TRAFFIC;
CREATE TABLE TRAFFIC(ASSOC INT, SETS INT, "WINDOW" INT, LOADS INT, STORES INT, MEMACCS INT)
  AS SELECT * FROM CSVREAD('traffic.txt', 'ASSOC,SETS,WINDOW,LOADS,STORES,MEMACCS', 'fieldSeparator=,');
